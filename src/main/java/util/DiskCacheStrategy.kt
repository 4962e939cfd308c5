package util

/** Glide's disk cache strategies under the names the merged classes use (b: none). */
object DiskCacheStrategy {
    @JvmField val b: com.bumptech.glide.load.engine.DiskCacheStrategy = com.bumptech.glide.load.engine.DiskCacheStrategy.NONE
}
