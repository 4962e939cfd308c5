package app.util

import android.app.Activity
import android.content.Context
import app.functional.Transform
import com.google.android.material.card.MaterialCardView
import space.story.saver.video.downloader.helperClasses.InstagramDownloader
import space.story.saver.video.downloader.helperClasses.MediaHelper

/** Helpers of the Facebook download (ShowProgressCoroutine) and of the generated coroutine code. */
object CommonUtils {
    /** Index of the double quote after the first n in text (n counts from 0), or -1. */
    @JvmStatic
    fun indexOfNthQuote(n: Int, text: String): Int {
        var index = -1
        repeat(n + 1) {
            index = text.indexOf('"', index + 1)
            if (index < 0) return -1
        }
        return index
    }

    /** kotlin.Result's throwOnFailure: a failed result throws its exception. */
    @JvmStatic
    fun throwOnFailure(result: Any?) {
        if (result is Result<*>) result.getOrThrow()
        if (result != null && result.javaClass.name == "kotlin.Result\$Failure") {
            throw result.javaClass.getField("exception").get(result) as Throwable
        }
    }

    /** The result card of a Facebook post, shown on the UI thread while the system downloads it. */
    @JvmStatic
    fun showDownloadDialog(
        activity: Activity,
        thumbUrl: String,
        title: String,
        fileName: String,
        description: String,
        mediaUrl: String,
        cardView: MaterialCardView?
    ) {
        val data = InstagramDownloader.createMedia("", "", title, title, "", description, "", mediaUrl, thumbUrl, fileName)
        activity.runOnUiThread {
            callbacks.ActionRunnable(activity, 4).run()
            InstagramDownloader.showDownloadView(activity, cardView, data, true)
        }
    }

    /** Queues mediaUrl into Downloads/<app name>/fileName (MediaHelper.downloadFile). */
    @JvmStatic
    fun enqueueDownload(mediaUrl: String, fileName: String, context: Context, callback: Transform) =
        MediaHelper.downloadFile(mediaUrl, fileName, context, callback)
}
