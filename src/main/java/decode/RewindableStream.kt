package decode

import java.io.BufferedInputStream
import java.io.InputStream

/** The JDK's buffered stream with its read position and buffer open to the decoder. */
class RewindableStream(input: InputStream, size: Int = 8192) : BufferedInputStream(input, size) {
    var position: Int
        get() = pos
        set(value) { pos = value }
    val buffer: ByteArray get() = buf
}
