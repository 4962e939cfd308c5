package tasks

import space.story.saver.video.downloader.helperClasses.DownloadState

/** Kind 4: the link gave no media; the waiting Home page is told the download failed. */
class MainThreadTask(val kind: Int) : Runnable {
    override fun run() {
        DownloadState.handler?.invoke(false)
    }
}
