/*
 * Downloads Instagram media (posts, carousels, stories and highlights) from a shared link, records
 * each item, and shows a progress card while the file is saved. The object keeps the current card,
 * fixed-height flag, URL, progress text and download button as shared mutable fields, so the most
 * recent call decides which card later steps use. download routes a link by its shape and by
 * whether the saved cookie holds ds_user_id; each path fetches JSON, picks one media URL, builds a
 * DownloadedData with createMedia and hands it to saveMedia. saveMedia either shows a progress
 * card through showDownloadView or downloads directly, then always records the post through
 * MediaHelper.savePost. Many paths try one source, swallow its exception and move on to another
 * source, showing a failure only for some responses.
 */
package space.story.saver.video.downloader.helperClasses

import android.app.Activity
import android.content.Context
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import androidx.room.s_2
import callbacks.ActionRunnable
import app.click.TaggedClickListener
import com.google.android.gms.internal.measurement.M1_2
import com.google.android.material.card.MaterialCardView
import com.google.android.material.datepicker.t_2
import com.google.android.material.textview.MaterialTextView
import com.google.crypto.tink.shaded.protobuf.a0_2
import app.events.DispatchRunnable
import fallback.FallbackCallback
import html.Query
import http.HttpClientBuilder
import http.Request
import http.RequestBuilder
import app.listeners.ListenerAdapter
import app.common.MediaUtils
import app.data.insert.DownloadedData
import net.ViewUtils
import org.apache.commons.lang3.concurrent.c_2
import org.apache.commons.lang3.function.P_2
import org.json.JSONObject
import parsing.Parsers
import payload.stringToRequestBody
import space.story.saver.video.downloader.MyApplication
import space.story.saver.video.downloader.R
import space.story.saver.video.downloader.SavedItemClickListener
import space.story.saver.video.downloader.fragment.HomeFragment
import story.PostUrlListener
import app.ui.binding.ActivityCmResultBinding
import app.ui.binding.PlayerControlsBinding
import utils.CommonUtils
import java.io.File
import java.nio.charset.StandardCharsets
import java.util.Date
import kotlin.math.pow

object InstagramDownloader {
    /**
     * Points at the title text of the most recently built progress card; showDownloadView replaces
     * it on every non-toggle call.
     */
    var progressText: MaterialTextView? = null
    /**
     * Assigned only in the non-toggle branch of showDownloadView, so reading it before any card
     * has been shown throws UninitializedPropertyAccessException.
     */
    lateinit var downloadButton: AppCompatImageView
    /**
     * When true, showDownloadView sets the controls layout height to the spaces40 dimension;
     * download sets it from isDownloadAll and downloadViaSavef resets it to false.
     */
    var fixedHeight = false
    /**
     * Set by download; downloadHighlightFromApi and the baseUrl overload of download read this
     * field instead of taking a card parameter, so they depend on download having run first.
     */
    var cardView: MaterialCardView? = null
    var url: String = ""

    /**
     * Either marker in the body counts as a checkpoint; callers combine this with the response's
     * server header to decide whether to show the failure message.
     */
    fun isCheckpointError(responseBody: String): Boolean {
        return responseBody.contains("checkpoint_required") || responseBody.contains("Oops, an error occurred.")
    }

    /**
     * Posting to the main looper lets background download code trigger this UI action safely from
     * any thread.
     */
    fun showFailure(activity: Activity) {
        Handler(Looper.getMainLooper()).post(ActionRunnable(activity, 2))
    }

    /**
     * Copies the arguments one to one into a new record, except that the saved name is passed
     * through fileNameOf and the highlight tray title is always empty.
     */
    @JvmStatic
    fun createMedia(
        userId: String,
        postId: String,
        fullName: String,
        userName: String,
        userProfilePic: String,
        mediaCaption: String,
        mainUrl: String,
        mediaUrl: String,
        mediaThumb: String,
        savedToPath: String
    ): DownloadedData {
        val item = DownloadedData()
        item.userId = userId
        item.postId = postId
        item.name = fullName
        item.username = userName
        item.profilePic = userProfilePic
        item.mediaCaption = mediaCaption
        item.postUrl = mainUrl
        item.mediaUrl = mediaUrl
        item.mediaThumb = mediaThumb
        item.mediaSaved = fileNameOf(savedToPath)
        
        item.highlightTrayTitle = ""
        return item
    }

    /**
     * Turns a name into a single path segment so it cannot leave the app's download folder:
     * "a/b\c" becomes "a_b_c", "." becomes "_" and ".." becomes "__"; any other name is kept as
     * is.
     */
    private fun fileNameOf(name: String): String {
        val single = name.replace('/', '_').replace('\\', '_').replace('\u0000', '_')
        return if (single == "." || single == "..") single.replace('.', '_') else single
    }

    /**
     * Runs MediaFetchThread with empty user fields and MyApplication.cachedValue as its cookie,
     * reporting to a FallbackCallback built with code 5 and the given card.
     */
    fun startFallbackDownload(url: String, activity: Activity, cardView: MaterialCardView?) {
        val callback = FallbackCallback(activity, 5, cardView)
        val thread = MediaFetchThread()
        thread.username = ""
        thread.userId = ""
        thread.cookie = MyApplication.cachedValue
        thread.activity = activity
        thread.url = url
        thread.listener = callback
        // start returns at once, so errors inside the thread never reach this method's caller;
        // only a failure while setting up the thread can.
        thread.start()
    }

    /**
     * userId is the text after the first underscore of highlightedId, e.g. "111_222" gives "222";
     * without an underscore indexOf gives -1 and the whole string is kept.
     */
    fun downloadHighlight(activity: FragmentActivity, postUrl: String, postId: String, highlightedId: String, mainUrl: String) {
        val userId = highlightedId.substring(highlightedId.indexOf("_") + 1)


        // 1st try
        try {
            // The query sends postUrl as the highlight reel id and userId as the reel id; %22 is a
            // URL-encoded double quote inside the JSON variables.
            val connection = a0_2.g("https://www.instagram.com/graphql/query/?query_hash=45246d3fe16cc0c6577e0bd297a5db1ab&variables={%22highlight_reel_ids%22:%22$postUrl%22,%22reel_ids%22:%22$userId%22,%22precomposed_overlay%22:false}")
            val request = connection.request
            request.followRedirects = true
            request.ignoreContentType = true
            val response = connection.execute()
            // Only the first entry of reels_media is read; an empty array throws and sends control
            // to the second try.
            val jsonObject = JSONObject(response.body().text())
                .getJSONObject("data")
                .getJSONArray("reels_media")
                .getJSONObject(0)
            val username = jsonObject.getJSONObject("owner").getString("username")
            val itemsArray = jsonObject.getJSONArray("items")
            var data: DownloadedData? = null
            for (j in 0 until itemsArray.length()) {
                val item = itemsArray.getJSONObject(j)
                val story_id = item.getString("id")
                // The match is by containment, not equality, so the first item whose id appears
                // anywhere inside highlightedId wins.
                if (highlightedId.contains(story_id)) {
                    val thumbUrl = item.getString("display_url")
                    val isVideo = item.getBoolean("is_video")
                    var url = ""
                    if (isVideo) {
                        val videoResources = item.getJSONArray("video_resources")
                        url = videoResources.getJSONObject(0).getString("src")
                    } else {
                        url = thumbUrl
                    }
                    // The name keeps an underscore before the extension, e.g. postUrl "987" with a
                    // video gives "HighLight_987_.mp4".
                    val saved = "HighLight_" + postUrl + "_" + (if (isVideo) ".mp4" else ".jpg")
                    data = createMedia(userId, postUrl, username, username, thumbUrl, "", mainUrl, url, thumbUrl, saved)
                    break
                }
            }
            // No matching story: nothing to download
            if (data == null) return
            // A failure in saveMedia is swallowed here and also falls through to the second try,
            // so the same highlight can be attempted again through the third-party APIs.
            try {
                saveMedia(activity, cardView, data, true)
                return
            } catch (_: Exception) {
            }
        } catch (_: Exception) {
        }

        // 2nd try
        try {
            // If the first API base throws, the second base is tried; an exception from the second
            // one propagates to the caller.
            downloadHighlightFromApi(activity, "https://instasupersave.com/api/ig", postId, highlightedId, postUrl, userId, mainUrl)
        } catch (_: Exception) {
            downloadHighlightFromApi(activity, "https://igs.sf-converter.com/api", postId, highlightedId, postUrl, userId, mainUrl)
        }
    }

    /**
     * Reads the highlight stories of postId from the given API base and saves the first item whose
     * pk occurs inside highlightedId, labelled "User HighLight"; with no match it returns without
     * doing anything. The last parameter becomes the record's post URL.
     */
    fun downloadHighlightFromApi(
        activity: Activity,
        baseUrl: String,
        postId: String,
        highlightedId: String,
        postUrl: String,
        userId: String,
        PostUrl: String
    ) {
        val connection = a0_2.g("$baseUrl/highlightStories/$postId")
        val request = connection.request
        request.followRedirects = true
        request.ignoreContentType = true
        val response = connection.execute()
        val jsonObject = JSONObject(response.body().text())
            .getJSONArray("result")
        for (k in 0 until jsonObject.length()) {
            val item = jsonObject.getJSONObject(k)
            val pk = item.getString("pk")
            if (highlightedId.contains(pk)) {
                val thumbUrl = item.getJSONObject("image_versions2")
                    .getJSONArray("candidates")
                    .getJSONObject(0)
                    .getString("url")
                var url = ""
                var video = false
                // Presence of video_versions alone decides video versus image; for an image the
                // first thumbnail candidate is also the media URL.
                if (item.has("video_versions")) {
                    val videoArray = item.getJSONArray("video_versions")
                    url = videoArray.getJSONObject(0).getString("url")
                    video = true
                } else {
                    url = thumbUrl
                }
                val saved = "HighLight_" + postUrl + "_" + (if (video) ".mp4" else ".jpg")
                val data = createMedia(userId, postUrl, "User HighLight", "User HighLight", thumbUrl, "", PostUrl, url, thumbUrl, saved)
                saveMedia(activity, cardView, data, true)
                return
            }
        }
    }

    /**
     * Uses only the first entry of items: media_type 1 saves an image, 2 a video, 8 each carousel
     * child; any other type saves nothing. A missing key throws JSONException to the caller, which
     * downloadFromUrl uses to move on to its next attempt.
     */
    fun handleMediaInfo(jsonObject: JSONObject, activity: Activity, url: String, cardView: MaterialCardView?) {
        val firstItem = jsonObject.getJSONArray("items").getJSONObject(0)
        val userId = firstItem.getJSONObject("user").getString("pk")
        val postId = firstItem.getString("id")
        val name = firstItem.getJSONObject("user").getString("full_name")
        val username = firstItem.getJSONObject("user").getString("username")
        val profilePic = firstItem.getJSONObject("user").getString("profile_pic_url")
        // A null caption becomes an empty string instead of throwing.
        val caption = if (firstItem.isNull("caption")) "" else firstItem.getJSONObject("caption")
            .getString("text")

        if (firstItem.getInt("media_type") == 1) {
            val thumbUrl = firstItem.getJSONObject("image_versions2").getJSONArray("candidates")
                .getJSONObject(0).getString("url")
            val imageUrl = firstItem.getJSONObject("image_versions2").getJSONArray("candidates")
                .getJSONObject(0).getString("url")
            // Seconds since the epoch, reduced modulo Int.MAX_VALUE: 1700000000123 ms becomes
            // 1700000000, giving "alice_1700000000_image.jpg".
            val saved = username + "_" + (Date().time / 1000L % Int.MAX_VALUE).toInt() + "_image" + ".jpg"
            val data = createMedia(userId, postId, name, username, profilePic, caption, url, imageUrl, thumbUrl, saved)
            saveMedia(activity, cardView, data, true)
            return
        }

        if (firstItem.getInt("media_type") == 2) {
            val thumbUrl = firstItem.getJSONObject("image_versions2").getJSONArray("candidates")
                .getJSONObject(0).getString("url")
            val videoArray = firstItem.getJSONArray("video_versions")
            val videoUrl = videoArray.getJSONObject(0).getString("url")
            val saved = username + "_" + (Date().time / 1000L % Int.MAX_VALUE).toInt() + "_video" + ".mp4"
            val data = createMedia(userId, postId, name, username, profilePic, caption, url, videoUrl, thumbUrl, saved)
            saveMedia(activity, cardView, data, true)
            return
        }

        if (firstItem.getInt("media_type") == 8) {
            val carouselArray = firstItem.getJSONArray("carousel_media")
            for (i in 0 until carouselArray.length()) {
                val carouselItem = carouselArray.getJSONObject(i)
                val profileThumb = carouselItem.getJSONObject("image_versions2").getJSONArray("candidates")
                    .getJSONObject(0).getString("url")
                // Each child draws its own random number below 10^10 for its name, e.g.
                // 0.1234567891 gives 1234567891, so children saved in the same second still get
                // separate names.
                val rand = Math.random() * 10.0.pow(10.0)
                val timestamp = rand.toLong()
                if (carouselItem.getInt("media_type") == 1) {
                    val imageUrl = carouselItem.getJSONObject("image_versions2").getJSONArray("candidates")
                        .getJSONObject(0).getString("url")
                    val saved = username + "_" + timestamp + "_image" + ".jpg"
                    val data = createMedia(userId, postId, name, username, profilePic, caption, url, imageUrl, profileThumb, saved)
                    // Only the first child (i == 0) asks for a new progress card; later children
                    // are downloaded directly by saveMedia without a card.
                    saveMedia(activity, cardView, data, i == 0)
                } else {
                    val videoArray = carouselItem.getJSONArray("video_versions")
                    val videoUrl = videoArray.getJSONObject(0).getString("url")
                    val saved = username + "_" + timestamp + "_video" + ".mp4"
                    val data = createMedia(userId, postId, name, username, profilePic, caption, url, videoUrl, profileThumb, saved)
                    saveMedia(activity, cardView, data, i == 0)
                }
            }
        }
    }

    /**
     * Makes two requests to the given API base: the user lookup by name gives the numeric pk, name
     * and picture, then the stories of that pk are scanned. Every story whose pk equals storyId is
     * saved, since the loop has no break, and the shared cardView field is used.
     */
    fun download(activity: Activity, baseUrl: String, userName: String, storyId: String, postUrl: String) {
        val userConnection = a0_2.g("$baseUrl/userInfoByUsername/$userName")
        val userRequest = userConnection.request
        userRequest.followRedirects = true
        userRequest.ignoreContentType = true
        val userResponse = userConnection.execute()
        val userInfo = JSONObject(userResponse.body().text())
            .getJSONObject("result")
            .getJSONObject("user")

        val userId = userInfo.getString("pk")
        val name = userInfo.getString("full_name")
        val profilePic = userInfo.getString("profile_pic_url")

        val storyConnection = a0_2.g("$baseUrl/stories/$userId")
        val storyRequest = storyConnection.request
        storyRequest.followRedirects = true
        storyRequest.ignoreContentType = true
        val storyResponse = storyConnection.execute()
        val storyArray = JSONObject(storyResponse.body().text())
            .getJSONArray("result")
        for (i in 0 until storyArray.length()) {
            val item = storyArray.getJSONObject(i)
            val pk = item.getString("pk")
            if (storyId == pk) {
                val thumbUrl = item.getJSONObject("image_versions2")
                    .getJSONArray("candidates")
                    .getJSONObject(0)
                    .getString("url")
                var mediaUrl: String
                var isVideo = false
                if (item.has("video_versions")) {
                    val videoArray = item.getJSONArray("video_versions")
                    mediaUrl = videoArray.getJSONObject(0).getString("url")
                    isVideo = true
                } else {
                    mediaUrl = thumbUrl
                }
                
                // e.g. user "alice" and story "123" with a video give "alice_123_.mp4".
                val saved = userName + "_" + storyId + "_" + (if (isVideo) ".mp4" else ".jpg")
                val data = createMedia(userId, storyId, name, userName, profilePic, "", postUrl, mediaUrl, thumbUrl, saved)
                saveMedia(activity, cardView, data, true)
            }
        }
    }

    /**
     * Sends the cookie and MyApplication.cachedValue as user agent to the reels feed of userId;
     * the request itself sits outside the try, so network errors reach the caller, while parse or
     * lookup errors are handled below.
     */
    fun downloadReelStory(
        activity: FragmentActivity,
        cardView: MaterialCardView?,
        cookie: String,
        url: String,
        postId: String,
        userId: String
    ) {
        val connection = a0_2.g("https://i.instagram.com/api/v1/feed/reels_media/?user_ids=$userId")
        val request = connection.request
        request.header("Cookie", cookie)
        connection.setUserAgent(MyApplication.cachedValue)
        request.followRedirects = true
        request.ignoreContentType = true
        val response = connection.execute()
        try {
            val jsonObject = JSONObject(response.body().text())
                .getJSONObject("reels")
                .getJSONObject(userId)
            val userObj = jsonObject.getJSONObject("user")
            val username = userObj.getString("username")
            val name = userObj.getString("full_name")
            val profilePic = userObj.getString("profile_pic_url")
            val itemsArray = jsonObject.getJSONArray("items")
            var mediaUrl: String? = null
            var storyId = ""
            var thumbUrl = ""
            for (j in 0 until itemsArray.length()) {
                val item = itemsArray.getJSONObject(j)
                if (item.getString("id") == postId) {
                    storyId = item.getString("id")
                    thumbUrl = item.getJSONObject("image_versions2").getJSONArray("candidates")
                        .getJSONObject(0).getString("url")
                    // Type 1 uses the thumbnail as the media, type 2 the first video version, and
                    // any other type leaves mediaUrl null.
                    mediaUrl = if (item.getInt("media_type") == 1) {
                        thumbUrl
                    } else {
                        if (itemsArray.getJSONObject(j).getInt("media_type") == 2) {
                            item.getJSONArray("video_versions").getJSONObject(0).getString("url")
                        } else null
                    }
                    break
                }
            }
            val timestamp = (Date().time / 1000L % Int.MAX_VALUE).toInt()
            // The suffix follows whether the URL contains ".mp4", not the media type; if no item
            // matched, mediaUrl is still null, the !! throws and control goes to the catch below.
            val suffix = if (mediaUrl!!.contains(".mp4")) "video.mp4" else "image.jpg"
            val saved = "${username}_${timestamp}_$suffix"
            // The record's user id is the second underscore-separated part of postId, e.g.
            // "111_222" gives "222"; a postId without an underscore throws and lands in the catch.
            val highlightId = postId.split("_")[1]
            val data = createMedia(highlightId, storyId, name, username, profilePic, "", url, mediaUrl, thumbUrl, saved)
            saveMedia(activity, cardView, data, true)
        } catch (_: Exception) {
            // Fails silently when the server header is not "Instagram" and the body has no
            // checkpoint marker; an Instagram response, or any checkpoint body, shows the failure
            // message.
            if (response.server() != "Instagram" && !isCheckpointError(response.body().text())) return
            showFailure(activity)
        }
    }

    /**
     * Same reels feed request as downloadReelStory, but nothing is caught here, so every network
     * or JSON error propagates to download. It saves the first item whose id contains postId and
     * returns.
     */
    fun downloadFeedPost(activity: FragmentActivity, cardView: MaterialCardView?, userId: String, postId: String, cookie: String, url: String) {
        val connection = a0_2.g("https://i.instagram.com/api/v1/feed/reels_media/?user_ids=$userId")
        val request = connection.request
        request.header("Cookie", cookie)
        connection.setUserAgent(MyApplication.cachedValue)
        request.followRedirects = true
        request.ignoreContentType = true
        val info = connection.execute()
        val infoObject = JSONObject(info.body().text())
            .getJSONObject("reels")
            .getJSONObject(userId)
        val username = infoObject.getJSONObject("user").getString("username")
        val name = infoObject.getJSONObject("user").getString("full_name")
        val profilePic = infoObject.getJSONObject("user").getString("profile_pic_url")
        val itemsArray = infoObject.getJSONArray("items")
        for (i in 0 until itemsArray.length()) {
            // Feed items saved through this path always get an empty caption.
            val media_caption = ""
            val id = itemsArray.getJSONObject(i).getString("id")
            if (id.contains(postId)) {
                val mediaType = itemsArray.getJSONObject(i).getInt("media_type")
                val timestamp = (Date().time / 1000L % Int.MAX_VALUE).toInt()
                val thumbUrl = itemsArray.getJSONObject(i).getJSONObject("image_versions2")
                    .getJSONArray("candidates")
                    .getJSONObject(0)
                    .getString("url")
                val mediaUrl: String
                val saved: String
                // Type 1 saves the thumbnail as an image; every other type is read as a video and
                // needs video_versions.
                if (mediaType == 1) {
                    saved = "${username}_${timestamp}_image.jpg"
                    mediaUrl = thumbUrl
                } else {
                    val videoArray = itemsArray.getJSONObject(i).getJSONArray("video_versions")
                    mediaUrl = videoArray.getJSONObject(0).getString("url")
                    saved = "${username}_${timestamp}_video.mp4"
                }
                val data = createMedia(userId, id, name, username, profilePic, media_caption, url, mediaUrl, thumbUrl, saved)
                saveMedia(activity, cardView, data, true)
                return
            }
        }
    }

    /**
     * Tries up to three sources in order: the media info endpoint with the page's media id, the
     * same endpoint with the page's app id header, then the fallback thread. The cookie comes from
     * MySharedPref with "" when absent.
     */
    fun downloadFromUrl(url: String, activity: FragmentActivity, cardView: MaterialCardView?) {
        val sharedPref = activity.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE)
        var mediaId = ""
        val cookie = sharedPref.getString("cookie", "")!!
        var appId = ""
        try {
            val pageConnection = a0_2.g(url)
            val pageRequest = pageConnection.request
            pageRequest.header("Cookie", cookie)
            // The page request sends the saved cookie, a user agent from CommonUtils.updateModel
            // and timeout 600000 before the meta tags are read.
            pageRequest.setHeader("Accept-Encoding", "gzip, deflate")
            pageConnection.setUserAgent(CommonUtils.updateModel.userAgent())
            pageConnection.trustAll()
            pageConnection.setTimeout(600000)
            pageRequest.followRedirects = true
            val response = pageConnection.execute()
            ViewUtils.checkTag("meta")
            val select = Parsers.select(Query.tag("meta"), response)
            for (element in select) {
                // Any meta tag whose markup mentions app_id supplies the app id; when several
                // match, the last one wins.
                if (element.toString().contains("app_id")) {
                    try {
                        appId = element.attr("content")
                    } catch (_: Exception) {
                    }
                }
                if (element.toString().contains("media?id")) {
                    val mediaIdUrl = element.attr("content")
                    // The media id is everything after the first '=', e.g. content
                    // "…media?id=3141" gives "3141".
                    mediaId = mediaIdUrl.substring(mediaIdUrl.indexOf("=") + 1, mediaIdUrl.length)
                }
            }

            // 1st try
            val infoConnection = a0_2.g("https://i.instagram.com/api/v1/media/$mediaId/info/")
            val infoRequest = infoConnection.request
            infoConnection.setUserAgent(MyApplication.cachedValue)
            infoRequest.header("Cookie", cookie)
            infoRequest.followRedirects = true
            val infoResponse = infoConnection.execute()
            // Any exception, from the page fetch, the meta scan or handleMediaInfo, skips to the
            // second try; in that case mediaId and appId may still be empty strings.
            handleMediaInfo(JSONObject(infoResponse.body().text()), activity, url, cardView)
            return
        } catch (_: Exception) {
        }

        // 2nd try, with the app id taken from the page
        val apiConnection = a0_2.g("https://i.instagram.com/api/v1/media/$mediaId/info/")
        val apiRequest = apiConnection.request
        apiConnection.setUserAgent(MyApplication.cachedValue)
        apiRequest.header("Cookie", cookie)
        // This is the only difference from the first try apart from ignoreContentType; the execute
        // call below is outside any try here, so a network error goes to download's catch.
        apiRequest.setHeader("x-ig-app-id", appId)
        apiRequest.followRedirects = true
        apiRequest.ignoreContentType = true
        val apiResponse = apiConnection.execute()
        // A body that does not parse, or that handleMediaInfo rejects, starts the fallback thread.
        try {
            val jsonObject = JSONObject(apiResponse.body().text())
            handleMediaInfo(jsonObject, activity, url, cardView)
        } catch (_: Exception) {
            try {
                // 3rd try
                startFallbackDownload(url, activity, cardView)
            } catch (_: Exception) {
                // Reached only if starting the fallback thread throws: a non-Instagram response
                // without a checkpoint marker posts ActionRunnable code 1, everything else shows
                // the failure message.
                if (apiResponse.server() != "Instagram") {
                    val apiResponseBody = apiResponse.body().text()
                    if (!isCheckpointError(apiResponseBody)) {
                        Handler(Looper.getMainLooper()).post(ActionRunnable(activity, 1))
                        return
                    }
                }
                showFailure(activity)
            }
        }
    }

    /**
     * With a card and createNewView, marks the app as downloading and lets showDownloadView start
     * the transfer; otherwise MediaHelper.downloadFile fetches the file without a card. savePost
     * runs right after either start, so the record is written before the transfer has finished.
     */
    fun saveMedia(activity: Activity, cardView: MaterialCardView?, data: DownloadedData, createNewView: Boolean) {
        if (cardView != null && createNewView) {
            CommonUtils.appInstance.isDownloading = true
            showDownloadView(activity, cardView, data, false)
        } else {
            MediaHelper.downloadFile(
                data.mediaUrl,
                data.mediaSaved,
                activity.applicationContext,
                s_2(3)
            )
        }
        MediaHelper.savePost(
            activity.applicationContext,
            data.userId,
            data.postId,
            data.name,
            data.username,
            data.profilePic,
            data.mediaCaption,
            data.postUrl,
            data.mediaUrl,
            data.mediaThumb,
            data.mediaSaved
        )
    }

    /**
     * With toggleIcon true, the card only shows the time view and a repeat button; with false, it
     * shows progress, wires the open, share and play buttons and starts the transfer. saveMedia
     * always passes false.
     */
    fun showDownloadView(activity: Activity, targetView: MaterialCardView?, data: DownloadedData, toggleIcon: Boolean) {
        val binding = PlayerControlsBinding.inflateProgressLayout(activity.layoutInflater)
        val titleText = binding.titleText
        val progressBar = binding.progressView
        val controlsView = binding.controlsLayout
        // fixedHeight is shared state, so the last value set by download or downloadViaSavef
        // decides the height of this card.
        if (fixedHeight) {
            val layoutParams = controlsView.layoutParams
            layoutParams.height = activity.resources.getDimensionPixelSize(R.dimen.spaces40)
            controlsView.layoutParams = layoutParams
        }
        if (toggleIcon) {
            binding.timeView.visibility = View.VISIBLE
            progressBar.visibility = View.GONE
            titleText.visibility = View.GONE
            binding.seekView.visibility = View.GONE
            targetView?.visibility = View.VISIBLE
            // The card is emptied before the new layout is added, so it never holds more than this
            // one inflated layout.
            targetView?.removeAllViews()
            targetView?.addView(binding.rootView)
            binding.repeatButton.setOnClickListener(t_2(activity, 18))
        } else {
            val btnDownload = binding.nextIcon
            // These shared fields are replaced for every new card, so other code using them always
            // reaches the newest card.
            downloadButton = btnDownload
            progressText = titleText as MaterialTextView
            // View updates are posted to the UI thread because the download paths that lead here
            // can run off the main thread.
            activity.runOnUiThread(ActionRunnable(activity, 4))
            activity.runOnUiThread(DispatchRunnable(activity, binding, data, targetView, 2))
            val downloadsDir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath)
            // Builds Downloads/<app_name>/<mediaSaved>, the same file the request below writes to,
            // so the open and share listeners point at the finished download.
            val savedPath = downloadsDir.toString() + File.separator + activity.getString(R.string.app_name) + File.separator + data.mediaSaved
            val savedVideoObject = File(savedPath)
            downloadButton.setOnClickListener(SavedItemClickListener(savedVideoObject, activity, savedPath, data, 4))
            binding.shuffleIcon.setOnClickListener(ShareClickListener2(activity, savedVideoObject, data))
            binding.artworkView.setOnClickListener(ShareClickListener2(data, activity, savedVideoObject))
            binding.playIcon.setOnClickListener(TaggedClickListener(activity, 16, data))

            val MEDIA_URL = data.mediaUrl
            val KEY_FILENAME = data.mediaSaved
            val directory = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath + File.separator + activity.getString(R.string.app_name))
            // The folder is created before the request starts so the transfer has a target; the
            // result of mkdirs is not checked.
            if (!directory.exists()) {
                directory.mkdirs()
            }
            val savePath = directory.toString() + File.separator
            val request = M1_2.c(MEDIA_URL, savePath, KEY_FILENAME).build()
            request.startListener = P_2(23)
            request.pauseListener = P_2(21)
            request.progressListener = ListenerAdapter(progressBar, 15)
            // The completion handler gets the folder, file name, progress bar and activity so it
            // can update the card once the file is written.
            request.start(ActivityCmResultBinding(savePath, KEY_FILENAME, progressBar, activity))
        }
    }

    /**
     * Clears fixedHeight, asks an attached HomeFragment to update on its UI thread, then posts
     * {"url": postUrl} as JSON to a third-party convert API with browser-style headers. The first
     * entry's url is used as the media URL and its ext picks the name; the top-level thumb becomes
     * the record's thumbnail.
     */
    fun downloadViaSavef(postUrl: String, activity: FragmentActivity, cardView: MaterialCardView?) {
        fixedHeight = false
        val reference = HomeFragment.onBackPressedHandler
        if (reference != null) {
            try {
                // Any failure in this cast or check is swallowed so the download below still runs.
                val homeFragment = reference.b as HomeFragment
                if (homeFragment.activity != null && homeFragment.isAdded) {
                    homeFragment.requireActivity().runOnUiThread(c_2(homeFragment, 4))
                }
            } catch (_: Exception) {
            }
        }
        val okHttpClient = HttpClientBuilder().build()
        val scope = HttpClientBuilder(okHttpClient)
        // If the media type cannot be parsed, the body is built with a null content type; the
        // content-type header is still added explicitly below.
        val contentType = try {
            Parsers.parseMediaType("application/json;charset=UTF-8")
        } catch (_: IllegalArgumentException) {
            null
        }
        val content: String = JSONObject().put("url", postUrl).toString()
        val requestBody = content.stringToRequestBody(contentType)
        val requestBuilder = RequestBuilder()
        requestBuilder.url("https://api.savef.net/api/convert")
        requestBuilder.method("POST", requestBody)
        requestBuilder.headers.add("authority", "api.savef.net")
        requestBuilder.headers.add("accept", "application/json, text/plain, */*")
        requestBuilder.headers.add("content-type", "application/json;charset=UTF-8")
        requestBuilder.headers.add("x-requested-with", "XMLHttpRequest")
        requestBuilder.headers.add("sec-ch-ua-mobile", "?0")
        requestBuilder.headers.add("user-agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/98.0.4758.102 Safari/537.36")
        requestBuilder.headers.add("sec-ch-ua-platform", "\"Windows\"")
        requestBuilder.headers.add("origin", "https://savef.net")
        requestBuilder.headers.add("sec-fetch-site", "same-site")
        requestBuilder.headers.add("sec-fetch-mode", "cors")
        requestBuilder.headers.add("sec-fetch-dest", "empty")
        requestBuilder.headers.add("referer", "https://savef.net/")
        requestBuilder.headers.add("accept-language", "en-US,en;q=0.9,gu;q=0.8,hi;q=0.7")
        val response = scope.newCall(Request(requestBuilder)).execute()
        // Network errors, an empty body or a JSON error here propagate to the caller, since
        // nothing in this method catches them.
        val responseBody = response.body!!.string()
        val jsonObject = JSONObject(responseBody)
        val thumbUrl = jsonObject.getJSONArray("url").getJSONObject(0).getString("url")
        val extension = jsonObject.getJSONArray("url").getJSONObject(0).getString("ext")
        val profilePic = jsonObject.getString("thumb")
        // ext "mp4" gives "_video.mp4"; any other ext, such as "jpg", gives "_image.jpg".
        val suffix = if (extension == "mp4") "_video.$extension" else "_image.$extension"
        val timestamp = (Math.random() * 10.0.pow(10.0)).toLong()
        val saved = "Insta_$timestamp$suffix"
        // The value held in thumbUrl is passed as the media URL and profilePic as the thumbnail;
        // user and post ids are empty and the name is "Insta".
        val data = createMedia("", "", "Insta", "Insta", "", "", postUrl, thumbUrl, profilePic, saved)
        saveMedia(activity, cardView, data, true)
    }

    /** The link's preview card: the same fetch and download, into a card of fixed height when asked. */
    fun loadPreview(mainUrl: String, activity: FragmentActivity, cardView: MaterialCardView?, fixedHeight: Boolean = false) =
        download(mainUrl, activity, cardView, fixedHeight)

    /**
     * Stores the URL, card and flag in the shared fields, then routes by link shape: stories
     * links, /s/ links, and all others. Whether the saved cookie contains ds_user_id picks the
     * logged-in or the anonymous path in each case.
     */
    fun download(mainUrl: String, activity: FragmentActivity, cardView: MaterialCardView?, isDownloadAll: Boolean) {
        url = mainUrl
        this.cardView = cardView
        this.fixedHeight = isDownloadAll
        val sharedPref = activity.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE)
        val cookie = sharedPref.getString("cookie", "")!!
        try {
            if (mainUrl.contains("instagram.com/stories/")) {
                var userId = mainUrl.substring(mainUrl.indexOf("ies/") + 4, mainUrl.length)
                userId = userId.substring(0, userId.indexOf("/"))
                var profileId = mainUrl.substring(0, mainUrl.indexOf("?"))
                profileId = if (profileId.endsWith("/")) profileId.substring(0, profileId.lastIndexOf("/")) else profileId
                profileId = profileId.substring(profileId.lastIndexOf("/") + 1)
                // Without a login cookie the link is handed to MediaUtils.loadPostUrl with a
                // PostUrlListener, and nothing else runs here.
                if (!cookie.contains("ds_user_id")) {
                    MediaUtils.loadPostUrl(activity, mainUrl, PostUrlListener(activity, userId, profileId, mainUrl, 2))
                    return
                }
                // Logged in, the username is turned into the numeric id through the profile info
                // endpoint, then downloadFeedPost looks up profileId in that user's reels feed.
                val connection = a0_2.g("https://i.instagram.com/api/v1/users/web_profile_info/?username=$userId")
                val request = connection.request
                connection.setUserAgent(MyApplication.cachedValue)
                request.header("Cookie", cookie)
                request.followRedirects = true
                request.ignoreContentType = true
                val userJson = connection.execute()
                try {
                    val json = JSONObject(userJson.body().text())
                        .getJSONObject("data")
                        .getJSONObject("user")
                    downloadFeedPost(activity, this.cardView, json.getString("id"), profileId, cookie, mainUrl)
                } catch (_: Exception) {
                    // Same rule as in downloadReelStory: silent unless the server is Instagram or
                    // the body has a checkpoint marker.
                    if (userJson.server() != "Instagram" && !isCheckpointError(userJson.body().text())) return
                    showFailure(activity)
                }
            } else if (mainUrl.contains("instagram.com/s/")) {
                // For ".../s/ABC?x=42&y=1", cutting at the first '&' and taking text after the
                // last '=' gives userId "42"; cutting at '?' and keeping the last segment gives
                // "ABC", which is Base64-decoded. postId is the decoded text after its first ':'.
                var postUrl = mainUrl.substring(0, mainUrl.indexOf("&"))
                val userId = postUrl.substring(postUrl.lastIndexOf("=") + 1)
                postUrl = postUrl.substring(0, postUrl.indexOf("?"))
                postUrl = postUrl.substring(postUrl.lastIndexOf("/") + 1)
                val idMixToDecodeId = String(Base64.decode(postUrl, 0), StandardCharsets.UTF_8)
                val postId = idMixToDecodeId.substring(idMixToDecodeId.indexOf(":") + 1)
                // Without a login cookie the anonymous highlight path runs; with one, the
                // authenticated reels feed is used; each gets its arguments in the order written
                // here.
                if (!cookie.contains("ds_user_id")) {
                    downloadHighlight(activity, postId, idMixToDecodeId, userId, mainUrl)
                } else {
                    downloadReelStory(activity, this.cardView, cookie, mainUrl, userId, idMixToDecodeId)
                }
            } else if (!cookie.contains("ds_user_id")) {
                startFallbackDownload(mainUrl, activity, this.cardView)
            } else {
                downloadFromUrl(mainUrl, activity, this.cardView)
            }
        } catch (_: Exception) {
            // Only anonymous users see ActionRunnable code 3 after an uncaught failure; for
            // logged-in users the exception is dropped silently.
            if (!cookie.contains("ds_user_id")) {
                activity.runOnUiThread(ActionRunnable(activity, 3))
            }
        }
    }
}
