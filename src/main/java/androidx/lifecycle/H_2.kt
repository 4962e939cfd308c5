package androidx.lifecycle

/**
 * The process lifecycle: [a] started and [b] resumed activities, [c] pause and [d] stop already
 * dispatched to [f].
 */
class H_2 : LifecycleOwner {
    @JvmField var a = 0
    @JvmField var b = 0
    @JvmField var c = true
    @JvmField var d = true
    @JvmField val f = LifecycleRegistry(this)

    override val lifecycle: Lifecycle get() = f
}
