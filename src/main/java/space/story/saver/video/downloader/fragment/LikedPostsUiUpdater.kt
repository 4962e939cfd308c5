/*
 * Only the request runs on Dispatchers.IO. The JSON walk, the fetchAndAddPost calls and the
 * adapter swap run on the context the block was launched in, in that order.
 */
package space.story.saver.video.downloader.fragment

import android.view.View
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.jsoup.Jsoup
import space.story.saver.video.downloader.MediaListAdapter
import space.story.saver.video.downloader.MyApplication

/**
 * The block HomeFragment and BrowserWebViewClient launch once an Instagram session cookie is
 * stored: reads the account's liked posts into the home page's mediaItems and lists them in the
 * liked posts panel (MediaListAdapter kind 2). Any failure leaves the panel hidden.
 */
class LikedPostsUiUpdater(val fragment: HomeFragment, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A missing cookie becomes an empty string, so the request is still sent, with an empty
        // Cookie header.
        val cookie = fragment.sharedPreferences.getString("cookie", "").orEmpty()
        try {
            val body = withContext(Dispatchers.IO) {
                Jsoup.connect("https://i.instagram.com/api/v1/feed/liked/")
                    .userAgent(MyApplication.cachedValue).header("Cookie", cookie)
                    .ignoreContentType(true).execute().body()
            }
            val items = JSONObject(body).getJSONArray("items")
            // Cleared only after a body was fetched and its items array read, so a failed request
            // leaves the earlier entries in place.
            fragment.mediaItems.clear()
            for (i in 0 until items.length()) {
                val post = items.getJSONObject(i)
                val user = post.getJSONObject("user")
                // The first candidate is the thumbnail. A post without video_versions passes that
                // image URL as its media URL too, so a photo post sends thumb twice.
                val thumb = post.getJSONObject("image_versions2").getJSONArray("candidates")
                    .getJSONObject(0).getString("url")
                val video = post.optJSONArray("video_versions")?.getJSONObject(0)?.getString("url")
                // A null caption is passed as an empty string, and the last argument is always
                // empty.
                fragment.fetchAndAddPost(
                    post.getString("id"), user.getString("pk"), post.getString("code"),
                    user.getString("full_name"), user.getString("username"),
                    user.getString("profile_pic_url"),
                    if (post.isNull("caption")) "" else post.getJSONObject("caption").getString("text"),
                    video ?: thumb, thumb, ""
                )
            }
        } catch (e: Exception) {
            // A throw partway through the loop also lands here, and the posts handled before it
            // are not undone.
            return
        }
        if (fragment.mediaItems.isNotEmpty()) {
            // The adapter gets a copy, so later changes to mediaItems reach it only when a new
            // adapter is set.
            fragment.binding.historyList.adapter =
                MediaListAdapter(fragment, ArrayList<Any>(fragment.mediaItems), 2)
            fragment.binding.likedPostsLayout.visibility = View.VISIBLE
        }
    }
}
