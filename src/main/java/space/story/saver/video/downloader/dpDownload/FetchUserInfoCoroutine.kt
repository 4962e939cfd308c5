/*
 * Fetches one user's profile JSON using the saved cookie and the app user agent. It stores the HD
 * picture URL in profilePicUrl for loadPhoto to display. Unless the lookup came from history, it
 * saves the user to the database through saveUser on an IO coroutine. Any network or parsing
 * failure is swallowed.
 */
package space.story.saver.video.downloader.dpDownload

import androidx.lifecycle.lifecycleScope

import com.google.crypto.tink.shaded.protobuf.a0_2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

import space.story.saver.video.downloader.MyApplication
import space.story.saver.video.downloader.helperClasses.UserInfo

suspend fun DpDownResActivity.fetchUserInfo(userId: String, fromHistory: Boolean) {
    val url = "https://i.instagram.com/api/v1/users/$userId/info/"
    val sharedPref = sharedPreferences
    val cookie = sharedPref.getString("cookie", "")!!
    try {
        val request = a0_2.g(url)
        val connection = request.request
        request.userAgent(MyApplication.userAgent)
        connection.header("Cookie", cookie)
        connection.ignoreContentType = true
        val data_user = request.execute().parse().text()
        val user = JSONObject(data_user).getJSONObject("user")
        // This pk shadows the userId parameter and is the id saveUser keys on; it becomes empty
        // when the response has no pk.
        val userId = if (user.has("pk")) user.getString("pk") else ""
        val username = if (user.has("username")) user.getString("username") else ""
        val fullName = if (user.has("full_name")) user.getString("full_name") else ""
        val isPrivate = if (user.has("is_private")) user.getBoolean("is_private") else false
        // Unlike the optional fields, hd_profile_pic_url_info and is_verified have no has() check.
        // If either is missing, the exception skips the save, though a URL read here has already
        // been stored.
        profilePicUrl = user.getJSONObject("hd_profile_pic_url_info").getString("url")
        val profilePicId = if (user.has("profile_pic_id")) user.getString("profile_pic_id") else ""
        val isVerified = user.getBoolean("is_verified")
        if (!fromHistory) {
            val userInfo = UserInfo()
            userInfo.setPk(userId)
            userInfo.setUsername(username)
            userInfo.setFullName(fullName)
            userInfo.setIsPrivate(isPrivate)
            userInfo.setProfilePicUrl(profilePicUrl)
            userInfo.setProfilePicId(profilePicId)
            userInfo.setIsVerified(isVerified)
            // Because it runs in lifecycleScope, the save is cancelled if the activity is
            // destroyed first.
            lifecycleScope.launch(Dispatchers.IO) { saveUser(this@fetchUserInfo, userId, userInfo) }
        }

    } catch (e: Exception) {
        // request and parsing errors are ignored
    }
}
