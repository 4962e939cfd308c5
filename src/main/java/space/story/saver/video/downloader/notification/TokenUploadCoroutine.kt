/*
 * Sends a messaging token as the form field "token" in a POST to a fixed endpoint, using a new
 * OkHttpClient for each call.
 */
package space.story.saver.video.downloader.notification

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

suspend fun uploadToken(tokenForServer:String){

    val formBody = FormBody.Builder()
        .add("token", tokenForServer)
        .build()
    val client = OkHttpClient()
    val request = Request.Builder()
        .post(formBody)
        .url("https://tokens.example/add_token.php")
        .build()
    // enqueue runs the request on OkHttp's own threads and returns at once, so this suspend
    // function finishes before the request does. Both callbacks are empty, so the response and any
    // IOException are ignored, and a failed upload is not retried.
    client.newCall(request).enqueue(object : Callback {
        override fun onFailure(call: Call, e: IOException) {
        }

        override fun onResponse(call: Call, response: Response) {
        }
    })
}
