/*
 * Builds OkHttp requests in two steps. RequestBuilder collects the url, method, body and headers,
 * and Request turns them into an okhttp3.Request once, when it is constructed. HttpClientBuilder
 * then starts calls on its wrapped client.
 */
package http

import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.RequestBody

/** OkHttp's client, request builder and request under the names InstagramDownloader uses. */
class HttpClientBuilder(private val client: OkHttpClient = OkHttpClient()) {
    fun build(): OkHttpClient = client.newBuilder().build()
    fun newCall(request: Request) = client.newCall(request.request)
}

class RequestBuilder {
    var url = ""
    var method = "GET"
    var body: RequestBody? = null
    val headers = Headers.Builder()

    fun url(url: String) = apply { this.url = url }
    fun method(method: String, body: RequestBody?) = apply {
        this.method = method
        this.body = body
    }
}

class Request(builder: RequestBuilder) {
    /**
     * Built once, here, so changes to the builder made afterwards are not seen.
     */
    val request = okhttp3.Request.Builder()
        .url(builder.url)
        .method(builder.method, builder.body)
        .headers(builder.headers.build())
        .build()
}
