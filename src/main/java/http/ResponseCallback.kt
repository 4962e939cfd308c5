package http

import java.io.IOException
import network.HttpCall

/** Told how an HTTP call ended: with a failure or with the raw response. */
interface ResponseCallback {
    fun onFailure(call: HttpCall?, t: IOException?)
    fun onResponse(call: HttpCall?, rawResponse: RawResponse?)
}
