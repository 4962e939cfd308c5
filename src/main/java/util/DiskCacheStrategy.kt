package util

/** Glide's disk cache strategies under the names the merged classes use (b: none, c: data). */
object DiskCacheStrategy {
    @JvmField val b: com.bumptech.glide.load.engine.DiskCacheStrategy = com.bumptech.glide.load.engine.DiskCacheStrategy.NONE
    @JvmField val c: com.bumptech.glide.load.engine.DiskCacheStrategy = com.bumptech.glide.load.engine.DiskCacheStrategy.DATA
}
