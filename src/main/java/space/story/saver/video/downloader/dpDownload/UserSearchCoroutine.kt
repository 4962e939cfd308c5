/*
 * Searches users by the text in the search box. It shows the loading state, sends the query with
 * the saved cookie and app user agent, turns each entry of the response's users array into a
 * UserInfo and posts the list to the UI thread. An empty result and any failure both post
 * ViewStateRunnable state 2, so a partial list is never shown.
 */
package space.story.saver.video.downloader.dpDownload

import com.google.crypto.tink.shaded.protobuf.a0_2

import tasks.DispatchRunnable

import java.net.URLEncoder

import org.json.JSONArray
import org.json.JSONObject

import space.story.saver.video.downloader.MyApplication
import space.story.saver.video.downloader.helperClasses.UserInfo

suspend fun DpActivity.searchUsers() {
    var username = binding.searchInput.text.toString()
    // Only the exact empty string stops the search, before any view state change; input of spaces
    // still searches.
    if (username.equals("")) return
    runOnUiThread(ViewStateRunnable(this, 1))

    // URLEncoder uses form encoding, so "john doe" is sent as query=john+doe.
    val url = "https://www.instagram.com/web/search/topsearch/?query=" + URLEncoder.encode(username, "UTF-8")
    val sharedPref = sharedPreferences
    val cookie = sharedPref.getString("cookie", "")!!

    try {
        val request = a0_2.g(url)
        val connection = request.request
        request.userAgent(MyApplication.userAgent)
        connection.header("Cookie", cookie)
        connection.ignoreContentType = true
        val data_user = request.execute().parse().text()
        val json = JSONObject(data_user)
        val list: JSONArray = json.getJSONArray("users")
        val result = ArrayList<UserInfo>()
        var i = 0
        while (i < list.length()) {
            val item = list.getJSONObject(i)
            val user = item.getJSONObject("user")
            // pk, username, full_name, is_private, profile_pic_url and is_verified are required; a
            // missing one throws and discards the users already collected.
            val userId = user.getString("pk")
            val username = user.getString("username")
            val fullName = user.getString("full_name")
            val isPrivate = user.getBoolean("is_private")
            val profilePicUrl = user.getString("profile_pic_url")
            var profilePicId = ""
            if (user.has("profile_pic_id")) {
                profilePicId = user.getString("profile_pic_id")
            }
            val isVerified = user.getBoolean("is_verified")
            val userInfo = UserInfo()
            userInfo.setPk(userId)
            userInfo.setUsername(username)
            userInfo.setFullName(fullName)
            userInfo.setIsPrivate(isPrivate)
            userInfo.setProfilePicUrl(profilePicUrl)
            userInfo.setProfilePicId(profilePicId)
            userInfo.setIsVerified(isVerified)
            result.add(userInfo)
            i++
        }
        if (!result.isEmpty()) {
            runOnUiThread(DispatchRunnable(this, 25, result))
        } else {
            runOnUiThread(ViewStateRunnable(this, 2))
        }

    } catch (e: Exception) {
        runOnUiThread(ViewStateRunnable(this, 2))
    }
}
