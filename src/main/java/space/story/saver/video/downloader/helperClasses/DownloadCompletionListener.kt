package space.story.saver.video.downloader.helperClasses

import app.functional.Transform

/**
 * Told by MediaHelper.downloadFile once the system has queued the file: its download id and the
 * file name it gets. A failure to queue arrives as id -1.
 */
interface DownloadCompletionListener : Transform {
    fun onDownloadComplete(downloadID: Long, path: String)

    override fun apply(input: Any?): Any? {
        if (input == false) onDownloadComplete(-1L, "")
        return Unit
    }
}
