package fallback

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.data.insert.DownloadedData
import callbacks.ActionRunnable
import callbacks.MediaListCallback
import com.google.android.material.card.MaterialCardView
import space.story.saver.video.downloader.helperClasses.InstagramDownloader

/**
 * Kind 5: the media that the logged-out fetch found for a post. Each entry is saved (the first one
 * in a new result card); an empty list tries the converter service, then reports the failure.
 */
class FallbackCallback(val activity: Activity, val kind: Int, val cardView: MaterialCardView?) : MediaListCallback {
    override fun onResult(list: List<*>) {
        if (list.isNotEmpty()) {
            list.forEachIndexed { i, item ->
                InstagramDownloader.saveMedia(activity, cardView, item as DownloadedData, i == 0)
            }
            return
        }
        try {
            InstagramDownloader.downloadViaSavef(InstagramDownloader.url, activity as FragmentActivity, cardView)
        } catch (e: Exception) {
            activity.runOnUiThread(ActionRunnable(activity, 2))
        }
    }
}
