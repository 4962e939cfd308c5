package pools

/** Glide's byte-array pool under the name the merged classes use. */
typealias ArrayPool = com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
