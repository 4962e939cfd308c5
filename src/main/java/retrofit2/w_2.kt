package retrofit2

import http.RawResponse

/** A call over OkHttp (a Call); c() turns the raw response into the parsed one. */
interface w_2 : Call<Any?> {
    fun c(rawResponse: RawResponse?): Any?
}
