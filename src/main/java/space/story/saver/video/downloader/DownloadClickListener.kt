package space.story.saver.video.downloader

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Custom Click Listener
class DownloadClickListener(
    private val activity: ViewStoryHighliteActivity,
    private val url: String,
    private val file: String,
    private val path: String,
    private val extension: String,
    private val type: String,
    private val mode: String,
    private val macroMilestone: String,
    private val redirectUrl: String,
    private val downloadState: String,
    private val appReviewInfo: String,

    ) : View.OnClickListener {



    override fun onClick(view: View?) {
        when {
            // If the download tag is set to "share", simulate a click on the share button
            activity.binding.downloadButton.tag == "share" -> {
                activity.binding.shareButton.callOnClick()
            }

            // If the user has credits left, start the story coroutine on the main dispatcher
            activity.sharedPreferences.getInt("downloadCredits", 12) > 0 -> {
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    StoryClickHandlerCoroutine(activity, url, file, path, extension, type, mode, macroMilestone, redirectUrl, downloadState, appReviewInfo).run()
                }
            }

            // If the user has no credits left, click the reward button
            else -> {
                activity.binding.watchAdButton.callOnClick()
            }
        }
    }
}
