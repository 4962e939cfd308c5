/*
 * Asks Glide's header parsers what type of image some data is, reading either a stream with
 * buffers from the pool or a byte buffer.
 */
package imageheader

import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.ImageHeaderParserUtils
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import java.io.InputStream
import java.nio.ByteBuffer

/** Glide's ImageHeaderParserUtils.getType for a stream and for a buffer. */
object ImageHeaderUtils {
    /**
     * Each parser is tried in turn until one recognises the header; if none does, the type is
     * UNKNOWN.
     */
    fun getTypeFromStream(parsers: List<ImageHeaderParser>, stream: InputStream, pool: ArrayPool) =
        ImageHeaderParserUtils.getType(parsers, stream, pool)

    fun getTypeFromBuffer(parsers: List<ImageHeaderParser>, buffer: ByteBuffer) =
        ImageHeaderParserUtils.getType(parsers, buffer)
}
