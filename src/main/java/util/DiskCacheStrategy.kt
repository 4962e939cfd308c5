package util

/** Glide's disk cache strategies under the names the merged classes use (b: none, c: the decoded resource, as c's caller loads an in-memory Bitmap, whose data Glide cannot cache). */
object DiskCacheStrategy {
    @JvmField val b: com.bumptech.glide.load.engine.DiskCacheStrategy = com.bumptech.glide.load.engine.DiskCacheStrategy.NONE
    @JvmField val c: com.bumptech.glide.load.engine.DiskCacheStrategy = com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE
}
