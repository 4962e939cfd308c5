/*
 * Turns page HTML handed to a WebView value callback into a list of MediaItemInfo. It unescapes
 * the string, finds the first script tag that mentions media versions, cuts an embedded JSON
 * object out of it and walks result.data.data.edges. Each single image or video becomes one item,
 * and so does each carousel child. A non-empty list goes to ContentContainer.showMedia; an empty
 * list, a missing script or any exception launches AppState on the IO dispatcher within the
 * activity's lifecycle scope.
 */
package space.story.saver.video.downloader.helperClasses

import android.webkit.ValueCallback
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import java.util.HashSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.jsoup.Jsoup
import kotlin.jvm.internal.Ref

class ScriptResultCallback(
    val handled: Ref.BooleanRef,
    val sourceUrl: String,
    val activity: FragmentActivity
) : ValueCallback<String> {

    override fun onReceiveValue(result: String?) {
        // The shared flag is set before any parsing, so only the first delivered value is
        // processed, even when that attempt fails.
        if (!handled.element) {
            handled.element = true

            try {
                // The two replacements turn escaped < and quote sequences back into raw HTML, and
                // a null value throws here into the catch.
                val htmlCode = result!!
                    .replace("\\u003C", "<")
                    .replace("\\\"", "\"")
                val document = Jsoup.parse(htmlCode)
                val scriptTags = document.select("script")
                val scriptContents = HashSet<String>()

                for (element in scriptTags) {
                    val elementString = element.data()
                    // The break keeps at most one script, so the set holds only the first match in
                    // document order.
                    if (elementString.contains("video_version", false) || elementString.contains("image_versions2", false)) {
                        scriptContents.add(element.data())
                        break
                    }
                }

                if (!scriptContents.isEmpty()) {
                    // Cut the embedded JSON payload out of the script text
                    var payload = scriptContents.first()
                    // If either marker is absent, indexOf returns -1 and substring throws, which
                    // lands in the catch. The end index is exclusive, so the }]]]}} marker is not
                    // included.
                    payload = payload.substring(payload.indexOf("{\"comple"), payload.length)
                    payload = payload.substring(0, payload.indexOf("}]]]}}"))

                    val json = JSONObject(payload)
                    // A missing key on this path, or in the per-edge lookups below, throws
                    // JSONException, so one malformed edge discards the whole batch and triggers
                    // the AppState launch.
                    val edges = json.getJSONObject("result").getJSONObject("data").getJSONObject("data")
                        .getJSONArray("edges")
                    val mediaPosts = ArrayList<MediaItemInfo>()

                    for (i in 0 until edges.length()) {
                        val node = edges.getJSONObject(i).getJSONObject("node")
                        val mediaType = node.optString("thread_type", "")
                        val itemId = node.optString("id", "")
                        val threadItems = node.getJSONArray("thread_items")
                        // Only the first thread item of each edge is read.
                        val firstThreadItem = threadItems.getJSONObject(0)
                        val post = firstThreadItem.getJSONObject("post")
                        val user = post.getJSONObject("user")
                        val userId = user.optString("pk", "")
                        val username = user.optString("username", "")
                        val isVerified = user.optBoolean("is_verified", false)
                        val profilePicUrl = user.optString("profile_pic_url", "").replace("\\/", "/")
                        val code = post.optString("code", "")
                        val mediaTypeInt = post.getInt("media_type")
                        val caption = if (!post.isNull("caption")) {
                            post.getJSONObject("caption").optString("text", "")
                        } else {
                            ""
                        }

                        // media_type 1 is a single image, 2 a single video and 8 a carousel; any
                        // other value adds nothing for this edge.
                        when (mediaTypeInt) {
                            1 -> {
                                val imageVersions = post.getJSONObject("image_versions2").getJSONArray("candidates")
                                // Each list's first candidate is taken, and escaped \/ sequences
                                // become /. For an image, the same URL serves as both thumbnail
                                // and media.
                                val imageUrl = imageVersions.getJSONObject(0).getString("url").replace("\\/", "/")
                                // The edge index keeps names apart within one pass: at 5000 ms,
                                // edge 2 gives Threadster_5000_2.jpg.
                                val fileName = "Threadster_" + System.currentTimeMillis() + "_" + i + ".jpg"
                                mediaPosts.add(
                                    MediaItemInfo(
                                        mediaType, itemId, profilePicUrl, username, userId, caption, code,
                                        imageUrl, imageUrl, sourceUrl, fileName
                                    )
                                )
                            }
                            2 -> {
                                val videoVersions = post.getJSONArray("video_versions")
                                val videoUrl = videoVersions.getJSONObject(0).getString("url").replace("\\/", "/")
                                val imageVersions = post.getJSONObject("image_versions2").getJSONArray("candidates")
                                val imageUrl = imageVersions.getJSONObject(0).getString("url").replace("\\/", "/")
                                val fileName = "Threadster_" + System.currentTimeMillis() + "_" + i + ".mp4"
                                mediaPosts.add(
                                    MediaItemInfo(
                                        mediaType, itemId, profilePicUrl, username, userId, caption, code,
                                        imageUrl, videoUrl, sourceUrl, fileName
                                    )
                                )
                            }
                            8 -> {
                                val carouselMedia = post.getJSONArray("carousel_media")
                                for (j in 0 until carouselMedia.length()) {
                                    val media = carouselMedia.getJSONObject(j)
                                    // A child counts as an image when video_versions is null or
                                    // absent; otherwise its video URL becomes the media and its
                                    // image the thumbnail.
                                    if (media.isNull("video_versions")) {
                                        val imageUrl = media.getJSONObject("image_versions2").getJSONArray("candidates")
                                            .getJSONObject(0).getString("url").replace("\\/", "/")
                                        // Here the child index is added to the timestamp rather
                                        // than appended: at 5000 ms, child 3 gives
                                        // Threadster_5003.jpg.
                                        val fileName = "Threadster_" + (System.currentTimeMillis() + j) + ".jpg"
                                        mediaPosts.add(
                                            MediaItemInfo(
                                                mediaType, itemId, profilePicUrl, username, userId, caption, code,
                                                imageUrl, imageUrl, sourceUrl, fileName
                                            )
                                        )
                                    } else {
                                        val videoUrl = media.getJSONArray("video_versions")
                                            .getJSONObject(0).getString("url").replace("\\/", "/")
                                        val imageUrl = media.getJSONObject("image_versions2").getJSONArray("candidates")
                                            .getJSONObject(0).getString("url").replace("\\/", "/")
                                        val fileName = "Threadster_" + (System.currentTimeMillis() + j) + ".mp4"
                                        mediaPosts.add(
                                            MediaItemInfo(
                                                mediaType, itemId, profilePicUrl, username, userId, caption, code,
                                                imageUrl, videoUrl, sourceUrl, fileName
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }

                    // Edges that yield no item, such as ones with an unknown media_type, can leave
                    // this list empty and lead to the same AppState launch as a parse failure.
                    if (!mediaPosts.isEmpty()) {
                        ContentContainer.showMedia(mediaPosts, activity)
                    } else {
                        // AppState, built with the source URL, is the coroutine body; it runs on
                        // Dispatchers.IO and is cancelled along with the activity's lifecycle.
                        activity.lifecycleScope.launch(
                            Dispatchers.IO,
                            block = AppState(sourceUrl, activity)
                        )
                    }
                } else {
                    activity.lifecycleScope.launch(
                        Dispatchers.IO,
                        block = AppState(sourceUrl, activity)
                    )
                }
            } catch (e: Exception) {
                activity.lifecycleScope.launch(
                    Dispatchers.IO,
                    block = AppState(sourceUrl, activity)
                )
            }
        }
    }
}
