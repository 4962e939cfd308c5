package util

/** The load engine, told when the memory cache drops a resource (Glide's Engine role). */
class Engine(@JvmField val listener: ResourceListener) {
    fun interface ResourceListener {
        fun onResourceRemoved(resource: Resource, isRecycled: Boolean)
    }
}
