/*
 * Sends a post link as a multipart form field to a remote endpoint, turns the JSON array it
 * returns into MediaItem entries, and hands them to DownloadHandler.handle with the activity. An
 * empty array, a list with no usable entries, or any exception instead posts MainThreadTask(4) to
 * the UI thread. run makes a synchronous OkHttp call, so it has to run off the main thread.
 */
package space.story.saver.video.downloader.helperClasses

import android.util.Base64

import androidx.fragment.app.FragmentActivity

import com.luck.picture.lib.thread.PictureThreadUtils

import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.Random

import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request

import org.json.JSONArray
import org.json.JSONObject

import tasks.MainThreadTask

class PostMediaFetcher(private val postUrl: String, private val activity: FragmentActivity) {

    fun run() {
        try {
            val client = OkHttpClient().newBuilder().build()
            val requestBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("url", postUrl)
                .build()
            // The endpoint is kept in encoded form and decoded on each call; the decoded text is
            // also stored in every MediaItem.
            val bytes = Base64.decode("aHR0cHM6Ly9tb2Jpc29mdHdhcmVzLmNvbS9mYXN0c2F2ZS5waHA=", 0)
            val endpoint = String(bytes, StandardCharsets.UTF_8)
            val request = Request.Builder()
                .url(endpoint)
                .method("POST", requestBody)
                .build()
            // A missing body makes the !! throw, which the catch below turns into the failure
            // task.
            val responseBody = client.newCall(request).execute().body!!
            val array = JSONArray(responseBody.string())
            val list = ArrayList<MediaItem>()
            if (array.length() <= 0) {
                PictureThreadUtils.runOnUiThread(MainThreadTask(4))
                return
            }
            for (i in 0 until array.length()) {
                val jsonObject: JSONObject = array.getJSONObject(i)
                // Stops at the first entry that needs a login (or does not say otherwise)
                if (jsonObject.optBoolean("login_required", true)) {
                    break
                }
                val url = jsonObject.getString("url")
                val username = jsonObject.optString("username", "")
                // "isvideo" is read with getBoolean, so an entry without it throws, and items
                // already collected are dropped in favour of the failure task.
                val isVideo = jsonObject.getBoolean("isvideo")
                // For images the media URL doubles as the thumbnail.
                val thumbnail = if (isVideo) jsonObject.optString("thumbnail", "") else url
                val extension = if (isVideo) ".mp4" else ".jpg"
                // The number is between 0 and 9999, and it is used for two id fields and the file
                // name, so two items can collide. Example: username "abc", a video, number 42
                // gives "abc-___42___-.mp4".
                val nextInt = Random().nextInt(10000)
                val fileName = "$username-___${nextInt}___-$extension"
                list.add(
                    MediaItem(
                        "",
                        nextInt.toString(),
                        "",
                        username,
                        nextInt.toString(),
                        "",
                        "",
                        thumbnail,
                        url,
                        endpoint,
                        fileName
                    )
                )
            }
            // Reached with an empty list when the first entry already requires a login.
            if (!list.isEmpty()) {
                DownloadHandler.handle(list, activity)
                return
            }
            PictureThreadUtils.runOnUiThread(MainThreadTask(4))
        } catch (e: Exception) {
            PictureThreadUtils.runOnUiThread(MainThreadTask(4))
        }
    }
}
