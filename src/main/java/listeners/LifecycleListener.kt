package listeners

import holders.TaggedHolder

/** Kind 0: when the lifecycle ends, the holder (tag 10) lets go of everything it tracks. */
class LifecycleListener(private val holder: TaggedHolder, private val kind: Int) : com.bumptech.glide.manager.LifecycleListener {
    override fun onStart() {}

    override fun onStop() {}

    override fun onDestroy() {
        (holder.primary as HashSet<*>).clear()
    }
}
