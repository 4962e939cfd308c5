/*
 * Builds a list of download records from one Instagram API response. An empty type requests the
 * user's liked feed, paged by maxId, and any other type requests the reel items of
 * activity.highliteId. Both branches send the stored cookie and the cached user agent, parse the
 * JSON body, and turn each image or video into a DownloadedData with a file name built from the
 * username. An exception thrown inside either try block is swallowed, so the caller gets an empty
 * list instead of an error. The liked branch also writes the next page token to
 * activity.nextMaxId.
 */
package space.story.saver.video.downloader

import android.util.Base64
import app.data.insert.DownloadedData
import com.google.crypto.tink.shaded.protobuf.a0_2
import org.json.JSONObject
import kotlin.math.pow

@Suppress("DEPRECATION")
suspend fun fetchHighlights(type: String, activity: AllHighliteActivity, maxId: String) : ArrayList<DownloadedData> {
    val dataList = ArrayList<DownloadedData>()
    if (type == ""){
        // Liked Posts
        val likedRecords = ArrayList<DownloadedData>()
        val savedCookie = activity.sharedPreferences.getString("cookie", "")
        val cookie = savedCookie!!
        try {
            // A first page sends an empty user_ids query and later pages send max_id; for example,
            // maxId "abc" gives ".../feed/liked/?max_id=abc".
            val jsonUrl = "https://i.instagram.com/api/v1/feed/liked/" + "?" + if (maxId.isEmpty()) "user_ids=" else "max_id=" + maxId
            val connection = a0_2.g(jsonUrl)
            val request = connection.request
            connection.userAgent(MyApplication.cachedValue)
            request.header("Cookie", cookie)
            request.ignoreContentType = true
            val document = connection.get()
            var nextMaxId: String? = null
            val result = JSONObject(document.body().text())
            // The token on the activity is replaced only when the response has next_max_id, so a
            // page without it leaves the previous value in place. A value that getString cannot
            // read becomes an empty string.
            if (result.has("next_max_id")) {
                nextMaxId = try { result.getString("next_max_id") } catch (e: Exception) { "" }
                activity.nextMaxId = nextMaxId
            }
            val jsonArrayItems = result.getJSONArray("items")
            if (jsonArrayItems.length() > 0) {
                for (i in 0 until jsonArrayItems.length()) {
                    val postObject = jsonArrayItems.getJSONObject(i)
                    val userId = postObject.getJSONObject("user").getString("pk")
                    val postId = postObject.getString("id")
                    val postCode = postObject.getString("code")
                    val userFullname = postObject.getJSONObject("user").getString("full_name")
                    val userUsername = postObject.getJSONObject("user").getString("username")
                    val userProfile = postObject.getJSONObject("user").getString("profile_pic_url")
                    // A null caption becomes an empty string instead of throwing on getJSONObject.
                    val mediaCaption = if (postObject.isNull("caption")) "" else postObject.getJSONObject("caption").getString("text")
                    val mediaType = postObject.getInt("media_type")
                    // Per the inline notes, 1 is an image, 2 a video and 8 a carousel; any other
                    // media_type adds nothing for that item.
                    when (mediaType) {
                        1 -> {// image post
                            // For an image, the first candidate URL serves as both the media and
                            // the thumbnail URL.
                            val mediaUrl = postObject.getJSONObject("image_versions2").getJSONArray("candidates").getJSONObject(0).getString("url")
                            // The file name joins the username, the current millis and the item
                            // index with no separator; for example, "ann", 5000 and i=3 give
                            // "ann_50003_image.jpg".
                            AllHighliteActivity.addHighlight(
                                userId, postId, postCode, userFullname, userUsername, userProfile, mediaCaption,
                                mediaUrl, mediaUrl,
                                "${userUsername}_${System.currentTimeMillis()}${i}_image.jpg",
                                likedRecords
                            )
                        }

                        2 -> {// Video Post
                            // A video downloads its first video_versions URL and shows its first
                            // image candidate as the thumbnail.
                            val mediaUrl = postObject.getJSONArray("video_versions").getJSONObject(0).getString("url")
                            val mediaThumb = postObject.getJSONObject("image_versions2").getJSONArray("candidates").getJSONObject(0).getString("url")
                            AllHighliteActivity.addHighlight(
                                userId, postId, postCode, userFullname, userUsername, userProfile, mediaCaption,
                                mediaUrl, mediaThumb,
                                "${userUsername}_${System.currentTimeMillis()}${i}_video.mp4",
                                likedRecords
                            )
                        }

                        8 -> {// Slider Post
                            // Each carousel child becomes its own record with its own id, but it
                            // shares the parent's code, caption and user fields. The child's
                            // media_type chooses the URL, and any value other than 1 is read as a
                            // video.
                            for (j in 0 until postObject.getJSONArray("carousel_media").length()) {
                                val postId2 = postObject.getJSONArray("carousel_media").getJSONObject(j).getString("id")
                                val mediaThumb = postObject.getJSONArray("carousel_media").getJSONObject(j)
                                    .getJSONObject("image_versions2").getJSONArray("candidates").getJSONObject(0).getString("url")
                                var mediaUrl: String
                                var mediaSaved: String
                                // Each child takes a fresh timestamp, with j appended, to name its
                                // file.
                                val time = System.currentTimeMillis()
                                if (postObject.getJSONArray("carousel_media").getJSONObject(j).getInt("media_type") == 1) { // Image
                                    mediaUrl = postObject.getJSONArray("carousel_media").getJSONObject(j)
                                        .getJSONObject("image_versions2").getJSONArray("candidates").getJSONObject(0).getString("url")
                                    mediaSaved = "${userUsername}_${time}${j}_image.jpg"
                                } else {// Video
                                    mediaUrl = postObject.getJSONArray("carousel_media").getJSONObject(j)
                                        .getJSONArray("video_versions").getJSONObject(0).getString("url")
                                    mediaSaved = "${userUsername}_${time}${j}_video.mp4"
                                }
                                AllHighliteActivity.addHighlight(
                                    userId, postId2, postCode, userFullname, userUsername, userProfile, mediaCaption,
                                    mediaUrl, mediaThumb, mediaSaved,
                                    likedRecords
                                )
                            }
                        }
                    }
                }
                // The result is filled only when items is non-empty, so an empty page returns an
                // empty list.
                dataList.clear()
                dataList.addAll(likedRecords)
            }
        } catch (_: Exception) {}
    }else {
        val savedPost = ArrayList<DownloadedData>()
        try {
            val savedCookie = activity.sharedPreferences.getString("cookie", "")
            val cookie = savedCookie!!
            // This request names a single reel, keyed by highliteId, and does not use maxId; the
            // response nests that reel under reels.<highliteId>.
            val jsonUrl = "https://i.instagram.com/api/v1/feed/reels_media/" + "?" + "user_ids=" + activity.highliteId
            val connection = a0_2.g(jsonUrl)
            val request = connection.request
            connection.userAgent(MyApplication.cachedValue)
            request.header("Cookie", cookie)
            request.ignoreContentType = true
            val document = connection.get()
            val result = JSONObject(document.body().text())
            Base64.encode(
                activity.highliteId.toByteArray(charset("UTF-8")), Base64.DEFAULT
            )
            val highlightObject = result.getJSONObject("reels")
                .getJSONObject(activity.highliteId)
            val userId = highlightObject.getJSONObject("user").getString("pk")
            val userUsername = highlightObject.getJSONObject("user").getString("username")
            val userFullname = highlightObject.getJSONObject("user").getString("full_name")
            val userProfile = highlightObject.getJSONObject("user").getString("profile_pic_url")
            val mediaArray = highlightObject.getJSONArray("items")
            if (mediaArray.length() > 0) {
                for (j in 0 until mediaArray.length()) {
                    val postId = mediaArray.getJSONObject(j).getString("id")
                    val mediaType = mediaArray.getJSONObject(j).getInt("media_type")
                    // A random number below 10^10 stands in for the timestamp in file names; for
                    // example, 0.25 gives 2500000000 and "ann_2500000000_image.jpg".
                    val id = (Math.random() * 10.0.pow(10.0)).toLong()
                    val mediaUrl: String
                    val mediaSaved: String
                    val mediaThumb = mediaArray.getJSONObject(j).getJSONObject("image_versions2")
                        .getJSONArray("candidates").getJSONObject(0).getString("url")
                    // An image reuses its thumbnail URL as the media URL; any other type is read
                    // as a video.
                    if (mediaType == 1) { // Image
                        mediaUrl = mediaThumb
                        mediaSaved = userUsername + "_" + id + "_image.jpg"
                    } else { // Video
                        mediaUrl = mediaArray.getJSONObject(j).getJSONArray("video_versions").getJSONObject(0).getString("url")
                        mediaSaved = userUsername + "_" + id + "_video.mp4"
                    }
                    val model = DownloadedData()
                    model.userId = userId
                    model.postId = postId
                    model.name = userFullname
                    model.username = userUsername
                    model.profilePic = userProfile
                    // Highlight records carry no caption, and their postUrl points at the site
                    // root instead of a post.
                    model.mediaCaption = ""
                    model.postUrl = "https://www.instagram.com/"
                    model.mediaUrl = mediaUrl
                    model.mediaThumb = mediaThumb
                    model.mediaSaved = mediaSaved
                    savedPost.add(model)
                }
                dataList.clear()
                dataList.addAll(savedPost)
            }
        } catch (_: Exception) {}
    }

    return dataList
}
