/*
 * Shows the spinner and fetches user info on the IO dispatcher. Glide then loads whatever
 * profilePicUrl holds into the photo view, and the spinner is hidden.
 */
package space.story.saver.video.downloader.dpDownload

import android.view.View

import com.bumptech.glide.Glide

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DpDownResActivity.loadPhoto(userId: String, fromHistory: Boolean) {
    binding.progressBar.visibility = View.VISIBLE
    withContext(Dispatchers.IO) { fetchUserInfo(userId, fromHistory) }
    Glide.with(this).load(profilePicUrl)
        .into(binding.photoView)
    binding.progressBar.visibility = View.GONE
}
