package space.story.saver.video.downloader.fragment

import app.data.insert.DownloadedData
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * Fetches one page of Instagram user clips (reels) for the given [userId].
 * If [nextMaxId] is empty the first page is requested, otherwise the call
 * paginates forward using `max_id`.
 *
 * On a "Not authorized to view user" response `isLoading` is set to `true`
 * and an empty list is returned. Otherwise the next `max_id` cursor is stored
 * in `endCursor`. On any failure the stack trace is printed and an empty
 * list is returned.
 *
 * @param context  The [ReelsFragment] that owns this fetch – gives access to
 *   `isLoading`, `endCursor`, and `sharedPreferences`.
 * @param userId   Instagram user PK (`target_user_id` param).
 * @param nextMaxId Pagination cursor – empty string means first page.
 */
suspend fun fetchUserClipsCoroutine(
    context: ReelsFragment,
    userId: String,
    nextMaxId: String,
): ArrayList<DownloadedData> {
    val fetched = ArrayList<DownloadedData>()
    val results = ArrayList<DownloadedData>()
    var endCursor = ""
    val cookie = context.sharedPreferences.getString("cookie", "")

    try {
        val mClient = OkHttpClient().newBuilder()
        val client = mClient.build()

        // The two bodies differ only by max_id; an empty cursor asks for the first page of 12.
        val requestBody = if (nextMaxId.isEmpty()) {
            MultipartBody.Builder().apply {
                setType(MultipartBody.FORM)
                addFormDataPart("target_user_id", userId)
                addFormDataPart("page_size", "12")
            }.build()
        } else {
            MultipartBody.Builder().apply {
                setType(MultipartBody.FORM)
                addFormDataPart("target_user_id", userId)
                addFormDataPart("page_size", "12")
                addFormDataPart("max_id", nextMaxId)
            }.build()
        }

        val request = Request.Builder().apply {
            url("https://i.instagram.com/api/v1/clips/user/")
            method("POST", requestBody)
            addHeader(
                "User-Agent",
                "Instagram 241.1.0 Android (18/4.3; 320dpi; 720x1280; Xiaomi; HM 1SW; armani; qcom; en_US)",
            )
            addHeader("Cookie", cookie!!)
        }.build()

        val response = client.newCall(request).execute()
        // The body is read once, then both parsed and searched as text.
        val body = response.body!!.string()
        // Parsing comes before the authorization check, so a non-JSON body goes to the catch block
        // with isLoading unchanged.
        val json = JSONObject(body)

        // This path leaves endCursor unchanged.
        if (body.contains("Not authorized to view user")) {
            context.isLoading=true
            results.clear()
            return results
        }

        context.isLoading=false
        // A missing paging_info or max_id gives an empty cursor, which the next call treats as a
        // first-page request.
        endCursor = try {
            json.getJSONObject("paging_info").getString("max_id")
        } catch (e: Exception) {
            ""
        }
        context.searchQuery = endCursor

        // An item lacking any required field, such as video_versions, throws and drops the whole
        // page, not just that item.
        val itemArr = json.getJSONArray("items")
        for (i in 0 until itemArr.length()) {
            val currentmedia = itemArr.getJSONObject(i)
            val media = currentmedia.getJSONObject("media")
            val cdata = DownloadedData()

            val userId0      = media.getJSONObject("user").getString("pk")
            val postId       = media.getString("id")
            val shortCode    = media.getString("code")
            val userName     = media.getJSONObject("user").getString("username")
            val name         = media.getJSONObject("user").getString("full_name")
            val profilePic   = media.getJSONObject("user").getString("profile_pic_url")
            // isNull is true for an absent key as well as a JSON null, so both give an empty
            // caption.
            val caption      = if (!media.isNull("caption"))
                media.getJSONObject("caption").getString("text") else ""
            // Only the first thumbnail candidate and the first video version are used.
            val mediaThumb   = media.getJSONObject("image_versions2")
                .getJSONArray("candidates").getJSONObject(0).getString("url")
            val mediaUrl     = media.getJSONArray("video_versions")
                .getJSONObject(0).getString("url")
            // The index follows the millis, so millis 1000 and item 3 give name_10003_video.mp4.
            val mediaSaved   = "${userName}_${System.currentTimeMillis()}${i}_video.mp4"

            cdata.userId       = userId0
            cdata.postId       = postId
            cdata.name         = name
            cdata.username     = userName
            cdata.profilePic   = profilePic
            cdata.mediaCaption = caption
            cdata.postUrl      = "https://www.instagram.com/reel/$shortCode/"
            cdata.mediaUrl     = mediaUrl
            cdata.mediaThumb   = mediaThumb
            cdata.mediaSaved   = mediaSaved
            fetched.add(cdata)
        }

        // Results are filled only after every item parsed, so a failure mid-loop returns an empty
        // list.
        results.clear()
        results.addAll(fetched)

    } catch (e: Exception) {
        e.printStackTrace()
    }

    return results
}
