package androidx.activity

/** An activity's fully-drawn executor: [b] is the task waiting for the next frame. */
class j_2 {
    @JvmField var b: Runnable? = null
}
