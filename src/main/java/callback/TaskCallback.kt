package callback

import com.downloader.Error
import com.downloader.OnDownloadListener

/** PRDownloader's OnDownloadListener under the names DownloadTask (runDownload, dispatchEvent) and StoryDownloadTask (onSuccess) give it. */
interface TaskCallback : OnDownloadListener {
    fun runDownload() {}
    fun onSuccess() {}
    fun dispatchEvent(d: Error) {}
    override fun onDownloadComplete() {
        runDownload()
        onSuccess()
    }
    override fun onError(error: Error) = dispatchEvent(error)
}
