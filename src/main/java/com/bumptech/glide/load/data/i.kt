package com.bumptech.glide.load.data

import android.os.ParcelFileDescriptor
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import java.io.InputStream

/** Glide's rewinders as DownloadTask keeps them: b is the marked stream, e() the descriptor. */
class i {
    @JvmField
    var b: Any? = null
    private var descriptor: ParcelFileDescriptor? = null

    constructor(stream: InputStream, pool: ArrayPool) {
        b = RecyclableBufferedInputStream(stream, pool).apply { mark(5 * 1024 * 1024) }
    }

    constructor(descriptor: ParcelFileDescriptor) {
        this.descriptor = descriptor
    }

    fun e(): ParcelFileDescriptor = descriptor!!
}
