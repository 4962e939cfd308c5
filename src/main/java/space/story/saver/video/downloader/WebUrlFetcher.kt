package space.story.saver.video.downloader

import android.content.SharedPreferences
import org.json.JSONObject

// Fetches the remote web URL and stores it in the preferences.
class WebUrlFetcher(private val application: MyApplication) {
    /**
     * Any failure while fetching or parsing leaves webUrl empty. An empty result leaves the stored
     * preferences untouched.
     */
    fun fetch() {
        var webUrl: String
        try {
            val connection: scraper.Connection =
                com.google.crypto.tink.shaded.protobuf.a0_2.g("https://app-config.example/web.json")
            connection.timeout(5000)
            connection.request.ignoreContentType = true
            val document: org.jsoup.nodes.Document = connection.get()
            val jsonObject = JSONObject(document.body().text())
            // A missing key yields an empty string, which is handled the same as a failed fetch.
            webUrl = jsonObject.optString("webUrl", "")
        } catch (e: Exception) {
            webUrl = ""
        }
        if (webUrl != "") {
            MyApplication.helper.markWebUrlFromServer()
            MyApplication.helper.webUrl = webUrl
            val editor: SharedPreferences.Editor = MyApplication.preferences.edit()
            // Stores the value read back from the settings after setting it, not the fetched string itself.
            editor.putString("webUrl", MyApplication.helper.webUrl)
            editor.apply()
        }
    }

}
