package util

import java.io.InputStream
import java.nio.ByteBuffer

/** Reads a ByteBuffer from its position to its limit. */
class ByteBufferStream(private val buffer: ByteBuffer) : InputStream() {
    override fun read(): Int = if (buffer.hasRemaining()) buffer.get().toInt() and 0xff else -1
}
