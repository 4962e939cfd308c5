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
            val connection: d8.f_2 =
                com.google.crypto.tink.shaded.protobuf.a0_2.g("https://app-config.example/web.json")
            connection.c(5000)
            connection.a.l = true
            val document: f8.g_2 = connection.a()
            val jsonObject = JSONObject(document.X().W())
            // A missing key yields an empty string, which is handled the same as a failed fetch.
            webUrl = jsonObject.optString("webUrl", "")
        } catch (e: Exception) {
            webUrl = ""
        }
        if (webUrl != "") {
            e5.u0.j().i0()
            e5.u0.j().h0(webUrl)
            val editor: SharedPreferences.Editor = e5.u0.i().edit()
            // Stores the value read back through s() after h0, not the fetched string itself.
            editor.putString("webUrl", e5.u0.j().s())
            editor.apply()
        }
    }

}
