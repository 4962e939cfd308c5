package space.story.saver.video.downloader.helperClasses

import androidx.fragment.app.FragmentActivity
import tasks.DispatchRunnable

/** The user agents of the hidden page and the step that shows and downloads the media it found. */
object ContentContainer {
    val userAgents = arrayOf(
        "Mozilla/5.0 (Linux; Android 13; SM-S908B) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/112.0.0.0 Mobile Safari/537.36",
        "Mozilla/5.0 (Linux; Android 12; Pixel 6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/111.0.0.0 Mobile Safari/537.36",
        "Mozilla/5.0 (Linux; Android 11; Redmi Note 9 Pro) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/110.0.0.0 Mobile Safari/537.36",
        "Mozilla/5.0 (Linux; Android 10; SM-A515F) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/109.0.0.0 Mobile Safari/537.36"
    )

    /** Each item gets its result card and download (DispatchRunnable 28); the progress dialog closes. */
    fun showMedia(mediaPosts: List<MediaItemInfo>, activity: FragmentActivity) {
        activity.runOnUiThread { DownloadState.handler?.invoke(true) }
        for (media in mediaPosts) {
            activity.runOnUiThread(DispatchRunnable(activity, 28, media))
        }
    }
}

/** Fetched media of a post, handed on to the result cards. */
object DownloadHandler {
    fun handle(list: List<MediaItemInfo>, activity: FragmentActivity) = ContentContainer.showMedia(list, activity)
}
