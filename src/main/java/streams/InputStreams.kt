package streams

import java.io.InputStream

object InputStreams {
    /** Reads [stream] to its end and closes it; a failure is ignored. */
    @JvmStatic
    fun consume(stream: InputStream) {
        try {
            stream.use { val buffer = ByteArray(8192); while (it.read(buffer) != -1) Unit }
        } catch (ignored: java.io.IOException) {
        }
    }
}
