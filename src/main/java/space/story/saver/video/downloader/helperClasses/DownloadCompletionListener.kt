package space.story.saver.video.downloader.helperClasses

import app.functional.Transform

/**
 * The browser page's download callback. MediaHelper.downloadFile tells its Transform whether the
 * download was queued; this hands that on as onDownloadComplete, with the id -1 when it was not.
 */
interface DownloadCompletionListener : Transform {
    fun onDownloadComplete(downloadID: Long, path: String)

    override fun apply(input: Any?): Any? {
        onDownloadComplete(if (input == true) 0L else -1L, "")
        return Unit
    }
}
