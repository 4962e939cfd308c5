package stream

typealias RecyclableStream = com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
