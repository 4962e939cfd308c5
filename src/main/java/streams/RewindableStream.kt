package streams

/** Glide's buffered stream that can be reset to its mark, under the name the merged classes use. */
typealias RewindableStream = com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
