package retrofit2

import http.RawResponse

/** A call over OkHttp; c() turns the raw response into the parsed one. */
interface w_2 {
    fun c(rawResponse: RawResponse?): Any?
}
