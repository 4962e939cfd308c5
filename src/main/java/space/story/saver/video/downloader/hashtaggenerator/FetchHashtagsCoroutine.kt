/*
 * Runs a topic lookup: it shows the loading state on the main thread and trims the term. It then
 * passes the term URL-encoded to a0_2.g, reads each caption and hashtag from the returned JSON
 * array, and gives the list to updateList on the main thread.
 */
package space.story.saver.video.downloader.hashtaggenerator

import com.google.crypto.tink.shaded.protobuf.a0_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import java.net.URLEncoder

/**
 * The topic lookup HResultActivity runs on start: fetchHashtags shows the tags it finds and keeps
 * them in tags, which is returned (null when none came back).
 */
suspend fun HResultActivity.getHashTagList(search: String): ArrayList<HashtagPair>? {
    fetchHashtags(this, search)
    return tags
}

suspend fun fetchHashtags(activity: HResultActivity, search: String) {
    withContext(Dispatchers.Main) {
        showLoading(activity)
    }
    var searchKey = search
    var list = ArrayList<HashtagPair>()
    try {
        // Strips one leading and one trailing comma, so ",,travel," becomes ",travel"; an empty
        // term throws here and reaches the catch.
        if (String(charArrayOf(searchKey[0])) == ",") searchKey = searchKey.substring(1, searchKey.length)
        if ((searchKey[searchKey.length - 1].toString()) == ",") searchKey = searchKey.substring(0, searchKey.length - 1)
        var string: String? = a0_2.g("https://api.example/videostatus/get_hashtag.php?cat=${URLEncoder.encode(searchKey, "UTF-8")}").get().body().text()
        val jsonObject = JSONArray(string)
        val count = jsonObject.length()
        for (i in 0 until count) {
            var json = jsonObject.getJSONObject(i)
            var caption = json.getString("caption")
            val hashtag = json.getString("hashtag")
            list.add(
                HashtagPair().apply {
                    // The caption goes into category and the hashtag into keyword.
                    this.category = caption
                    this.keyword = hashtag
                }
            )

        }
    } catch (e: Exception) {

    }
    // Any failure keeps the pairs added so far, and an empty list makes updateList show an error.
    withContext(Dispatchers.Main) {
        updateList(list, activity)
    }
}
