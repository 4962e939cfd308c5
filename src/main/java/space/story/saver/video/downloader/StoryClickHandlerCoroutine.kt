/*
 * Runs a story download from the viewer in order. It records a click flag for the screen the user
 * came from, pauses the video and swaps the download button for a progress view. It then runs the
 * download on the IO dispatcher and afterwards shows the download and share buttons.
 */
package space.story.saver.video.downloader

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StoryClickHandlerCoroutine(private val activity: ViewStoryHighliteActivity, private val userId: String, private val postId: String, private val name: String, private val userName: String, private val profilePic: String, private val caption: String, private val postUrl: String, private val mediaUrl: String, private val mediaThumb: String, private val mediaSaved: String) {
    suspend fun run(){
        // The stored "from" value picks which flag is set: 1, 2 and 3 map to downClick1,
        // downClick2 and downClick3, and any other value, including the default 0, sets none.
        if (activity.sharedPreferences.getInt("from", 0) == 1) {
            activity.sharedPreferences.edit().putBoolean("downClick1", true).apply()
        } else if (activity.sharedPreferences.getInt("from", 0) == 2) {
            activity.sharedPreferences.edit().putBoolean("downClick2", true).apply()
        } else if (activity.sharedPreferences.getInt("from", 0) == 3) {
            activity.sharedPreferences.edit().putBoolean("downClick3", true).apply()
        }
        MyApplication.getInstance().downloadStarted = true
        activity.binding.videoView.pause()
        activity.binding.progressLayout.visibility = View.VISIBLE
        activity.binding.downloadButton.visibility = View.GONE
        // withContext suspends until run returns on IO and then resumes in the caller's context,
        // so the view changes after it need the caller to be on the main thread.
        withContext(Dispatchers.IO) {
            DownloadStoryCoroutine(
                activity,
                userId,
                postId,
                name,
                userName,
                profilePic,
                caption,
                postUrl,
                mediaUrl,
                mediaThumb,
                mediaSaved
            ).run()
        }
            activity.binding.downloadButton.visibility = View.VISIBLE
            activity.binding.shareButton.visibility = View.VISIBLE
        }
}
