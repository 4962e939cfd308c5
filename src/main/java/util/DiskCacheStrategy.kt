package util

/** Glide's DiskCacheStrategy constants under the short names the image loads use. */
object DiskCacheStrategy {
    @JvmField val b: com.bumptech.glide.load.engine.DiskCacheStrategy = com.bumptech.glide.load.engine.DiskCacheStrategy.NONE
}
