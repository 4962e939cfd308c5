/*
 * Wraps jsoup's connection: settings gather in a Connection and its ConnectionRequest, execute()
 * applies them all to a fresh Jsoup.connect call, and the Response parses the page once and reuses
 * that Document.
 */
package scraper

import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element

/** A jsoup connection under the names the fetchers use (a0_2.g(url) makes one). */
class Connection(val url: String) {
    @JvmField
    val request = ConnectionRequest()
    private var userAgent: String? = null
    private var timeoutMillis = 30000

    fun userAgent(userAgent: String?) = apply { this.userAgent = userAgent }
    fun setUserAgent(userAgent: String?) = userAgent(userAgent)
    /**
     * A null or empty cookie adds no header; a second cookie is joined to the first through
     * header.
     */
    fun setCookie(cookie: String?) = apply { if (!cookie.isNullOrEmpty()) request.header("Cookie", cookie) }
    fun timeout(millis: Int) = apply { timeoutMillis = millis }
    fun setTimeout(millis: Int) = timeout(millis)
    fun applyDefaults() = apply { request.followRedirects = true }

    /** Certificates stay checked against the JVM's trust store. */
    fun trustAll() = this

    /**
     * Each call opens a new request; the user agent is set only when one was given, otherwise
     * jsoup keeps its default.
     */
    fun execute(): Response {
        val connection = Jsoup.connect(url)
            .followRedirects(request.followRedirects)
            .ignoreContentType(request.ignoreContentType)
            .ignoreHttpErrors(request.ignoreHttpErrors)
            .timeout(timeoutMillis)
            .headers(request.headers)
        userAgent?.let { connection.userAgent(it) }
        return Response(connection.execute())
    }

    fun get(): Document = execute().parse()
}

class ConnectionRequest {
    @JvmField
    var followRedirects = true
    @JvmField
    var ignoreContentType = false
    @JvmField
    var ignoreHttpErrors = false
    val headers = LinkedHashMap<String, String>()

    fun header(name: String, value: String) = apply {
        // A repeated name is joined with "; ", so header("Cookie", "a=1") then header("Cookie",
        // "b=2") gives "a=1; b=2"; setHeader replaces instead.
        headers[name] = headers[name]?.let { "$it; $value" } ?: value
    }

    fun setHeader(name: String, value: String) = apply { headers[name] = value }
}

class Response(private val response: org.jsoup.Connection.Response) {
    /**
     * Parsed on first use, so parse() and body() share one Document.
     */
    private val document by lazy { response.parse() }

    fun parse(): Document = document
    fun body(): Element = document.body()
    fun server(): String? = response.header("Server")
    fun statusCode() = response.statusCode()
}
