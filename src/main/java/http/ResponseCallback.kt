package http

import java.io.IOException
import okhttp3.Call

/** Told how an HTTP call ended: with a failure or with the raw response. */
interface ResponseCallback {
    fun onFailure(call: Call?, t: IOException?)
    fun onResponse(call: Call?, rawResponse: RawResponse?)
}
