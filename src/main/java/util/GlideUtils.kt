package util

import java.io.InputStream
import java.nio.ByteBuffer

/** Glide's helpers under the names DownloadTask's image-header part uses. */
typealias Preconditions = com.bumptech.glide.util.Preconditions
typealias ByteBufferUtils = com.bumptech.glide.util.ByteBufferUtil
typealias SourceStream = InputStream

/** Reads a ByteBuffer from its position to its limit. */
class ByteBufferStream(private val buffer: ByteBuffer) : InputStream() {
    override fun read(): Int = if (buffer.hasRemaining()) buffer.get().toInt() and 0xff else -1
}
