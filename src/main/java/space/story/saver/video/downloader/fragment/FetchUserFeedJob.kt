/*
 * Fetches one page of a user's feed using the stored session cookie, turns each item into posts
 * through addPost, and returns a copy of the fragment's posts list. Paging goes through the
 * endCursor field: it is set to next_max_id when more items are available and to an empty string
 * otherwise, and the caller passes it back as getNextMaxId to get the next page. hasPendingCredit
 * is set when the response says the user cannot be viewed and cleared otherwise. Any exception is
 * swallowed, which leaves an empty result.
 */
package space.story.saver.video.downloader.fragment

import com.google.crypto.tink.shaded.protobuf.a0_2
import app.data.insert.DownloadedData
import org.json.JSONArray
import org.json.JSONObject
import space.story.saver.video.downloader.MyApplication

fun ProfilePostsFragment.fetchUserFeed(userId: String, getNextMaxId: String): ArrayList<DownloadedData> {
  val postIds: ArrayList<DownloadedData> = ArrayList()
  // A missing cookie gives an empty string, not null, so the !! further down does not throw for a
  // missing key.
  val cookie: String? = sharedPreferences.getString("cookie", "")
  try {
    val apiUrl: String
    // An empty cursor requests the first page. Any other value is sent as max_id to get the page
    // after it.
    if (getNextMaxId == "") {
      apiUrl = "https://i.instagram.com/api/v1/feed/user/$userId/"
    } else {
      apiUrl = "https://i.instagram.com/api/v1/feed/user/$userId/?max_id=$getNextMaxId"
    }
    val requestBuilder = a0_2.g(apiUrl)
    val userAgent: String = MyApplication.userAgent
    val headers = requestBuilder.request
    requestBuilder.userAgent(userAgent)
    headers.header("Cookie", cookie!!)
    headers.ignoreContentType = true
    headers.ignoreHttpErrors = true
    val response = requestBuilder.execute()
    val jsonResponse: String = response.parse().text()
    // JSON parsing runs before the authorization check, so a body that is not JSON throws here and
    // the call returns an empty list.
    val json: JSONObject = JSONObject(jsonResponse)
    val responseBody: String = response.parse().text()
    if (responseBody.contains("Not authorized to view user", false)) {
      hasPendingCredit = true
      postIds.clear()
      return postIds
    } else {
      hasPendingCredit = false
    }
    if (json.getBoolean("more_available")) {
      // next_max_id is read only when more_available is true, so the last page does not need that
      // key.
      endCursor = json.getString("next_max_id")!!
    } else {
      endCursor = ""
    }
    val items: JSONArray = json.getJSONArray("items")
    var i: Int = 0
    while (i < items.length()) {
      val item: JSONObject = items.getJSONObject(i)
      val user: JSONObject = item.getJSONObject("user")
      val postOwnerId: String = user.getString("pk")
      val postId: String = item.getString("id")
      val postShortCode: String = item.getString("code")
      val user2: JSONObject = item.getJSONObject("user")
      val usersName: String = user2.getString("username")
      val user3: JSONObject = item.getJSONObject("user")
      val usersfulName: String = user3.getString("full_name")
      val user4: JSONObject = item.getJSONObject("user")
      val profilePic: String = user4.getString("profile_pic_url")
      val postCaption: String
      // isNull is true both for a missing caption key and for an explicit JSON null.
      if (!item.isNull("caption")) {
        val caption: JSONObject = item.getJSONObject("caption")
        postCaption = caption.getString("text")
      } else {
        postCaption = ""
      }
      val mediaType: Int = item.getInt("media_type")
      // Media types other than 1, 2 and 8 add nothing.
      when {
        mediaType.toInt() == 1 -> {
          val candidates: JSONArray = item.getJSONObject("image_versions2").getJSONArray("candidates")
          val imageUrl: String = candidates.getJSONObject(0).getString("url")
          // Worked example: username u, millis 5000, i 3 gives u_50003_image.jpg. The index is
          // appended directly after the millis with no separator.
          val mediaFileName: String = usersName + "_" + System.currentTimeMillis() + i + "_image.jpg"
          val thumbnailUrl: String = imageUrl
          // The full image is also used as its own thumbnail.
          addPost(postOwnerId, postId, postShortCode, usersfulName, usersName, profilePic, postCaption, imageUrl, thumbnailUrl, mediaFileName)
        }
        mediaType.toInt() == 2 -> {
          val thumbnailCandidates: JSONArray = item.getJSONObject("image_versions2").getJSONArray("candidates")
          // Only the first thumbnail candidate and the first video version are used.
          val thumbnailUrl: String = thumbnailCandidates.getJSONObject(0).getString("url")
          val videoVersions: JSONArray = item.getJSONArray("video_versions")
          val videoUrl: String = videoVersions.getJSONObject(0).getString("url")
          val mediaFileName: String = usersName + "_" + System.currentTimeMillis() + i + "_video.mp4"
          addPost(postOwnerId, postId, postShortCode, usersfulName, usersName, profilePic, postCaption, videoUrl, thumbnailUrl, mediaFileName)
        }
        // Each carousel child becomes a separate post with its own id, sharing the parent's owner,
        // short code, profile and caption.
        mediaType.toInt() == 8 -> {
          val carouselMedia: JSONArray = item.getJSONArray("carousel_media")
          var j: Int = 0
          while (j < carouselMedia.length()) {
            val mediaItem: JSONObject = carouselMedia.getJSONObject(j)
            val mediaId: String = mediaItem.getString("id")
            val mediaCandidates: JSONArray = mediaItem.getJSONObject("image_versions2").getJSONArray("candidates")
            val thumbnailUrl: String = mediaCandidates.getJSONObject(0).getString("url")
            // One timestamp is taken per child, and j rather than i is appended to it in the file
            // name.
            val currentTimeMillis: Long = System.currentTimeMillis()
            val mediaUrl: String
            val mediaFileName: String
            if (mediaItem.getInt("media_type") == 1) {
              val candidates: JSONArray = mediaItem.getJSONObject("image_versions2").getJSONArray("candidates")
              mediaUrl = candidates.getJSONObject(0).getString("url")
              mediaFileName = usersName + "_" + currentTimeMillis + j + "_image.jpg"
            } else {
              val videoVersions: JSONArray = mediaItem.getJSONArray("video_versions")
              mediaUrl = videoVersions.getJSONObject(0).getString("url")
              mediaFileName = usersName + "_" + currentTimeMillis + j + "_video.mp4"
            }
            addPost(postOwnerId, mediaId, postShortCode, usersfulName, usersName, profilePic, postCaption, mediaUrl, thumbnailUrl, mediaFileName)
            j += 1
          }
        }
      }
      i += 1
    }
    // The result copies the fragment's whole posts list at this point rather than collecting only
    // the items parsed here.
    postIds.clear()
    postIds.addAll(posts)
  } catch (e: Exception) {
  }
  return postIds
}
