package pool

/** Glide's bitmap pool under the name the merged classes use. */
typealias BitmapRecycler = com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
