/*
 * Fetches a user's highlight tray as JSON with the stored cookie and turns each tray entry into a
 * DownloadedData holding its id, cover image URL and title. The network call and parsing run in
 * the caller's coroutine context, and only the final hand-off to setupPosts switches to the main
 * thread. Errors are logged rather than thrown, except cancellation.
 */
package space.story.saver.video.downloader.fragment

import android.util.Log
import app.data.insert.DownloadedData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.jsoup.Jsoup
import space.story.saver.video.downloader.MyApplication

class HighlightsLoader(
    private val storiesFragment: StoriesFragment,
    private val userId: String,
) {
    suspend fun run() {
        val sharedPreferences = storiesFragment.sharedPreferences
        // A missing cookie yields the empty default, so the request is still sent.
        val cookie = sharedPreferences.getString("cookie", "")!!
        val temporaryHighlights = ArrayList<DownloadedData>()
        val finalHighlights = ArrayList<DownloadedData>()
        try {
            val builder = Jsoup.connect("https://i.instagram.com/api/v1/highlights/$userId/highlights_tray/")
                .userAgent(MyApplication.userAgent)
                .header("Cookie", cookie)
                .ignoreContentType(true)
            val responseGet = builder.get()
            val responseBody = responseGet.body().text()
            val jsonObject = JSONObject(responseBody)
            val jsonArray = jsonObject.getJSONArray("tray")
            for (i in 0 until jsonArray.length()) {
                val id = jsonArray.getJSONObject(i).getString("id")
                val thumb = jsonArray.getJSONObject(i)
                    .getJSONObject("cover_media").getJSONObject("cropped_image_version")
                    .getString("url")
                val highlightTrayTitle = jsonArray.getJSONObject(i).getString("title")
                val data = DownloadedData()
                // The highlight's tray id, not the user's id, goes into the userId field.
                data.setUserId(id)
                data.setMediaUrl(thumb)
                // The cropped cover URL serves as both media URL and thumbnail.
                data.setMediaThumb(thumb)
                data.setHighlightTrayTitle(highlightTrayTitle)
                temporaryHighlights.add(data)
            }
            // Copied only after every entry parses, so a mid-loop failure leaves this list empty
            // rather than partial.
            finalHighlights.clear()
            finalHighlights.addAll(temporaryHighlights)
        } catch (e: CancellationException) {
            // Rethrown so cancellation is not swallowed by the general catch below.
            throw e
        } catch (e: Exception) {
            Log.e("HighlightsLoader", "Failed to load highlights", e)
        }
        // This runs even after a logged exception, so the fragment always receives a list,
        // which is empty when the request or parsing failed.
        withContext(Dispatchers.Main) { setupPosts(storiesFragment, finalHighlights) }
    }
}
