package httpinternal

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.BufferedSource

/** A response body that keeps only the type and length of the body it replaces; it cannot be read. */
class BodyWrapper(private val contentType: MediaType?, private val contentLength: Long) : ResponseBody() {
    override fun contentType(): MediaType? = contentType
    override fun contentLength(): Long = contentLength
    override fun source(): BufferedSource = throw IllegalStateException("Cannot read raw response body of a converted body.")
}
