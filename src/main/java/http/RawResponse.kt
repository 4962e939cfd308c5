package http

import okhttp3.Response
import okhttp3.ResponseBody

/** OkHttp's response with a builder whose body can be set as a property. */
class RawResponse(val response: Response) {
    val body: ResponseBody get() = response.body!!

    fun newBuilder() = Builder(response)

    class Builder(private val response: Response) {
        var body: ResponseBody? = response.body
        fun build() = RawResponse(response.newBuilder().body(body).build())
    }
}
