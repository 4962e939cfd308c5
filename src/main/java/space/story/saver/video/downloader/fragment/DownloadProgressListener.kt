/*
 * Relays split install session updates to HomeFragment. One failure status with a specific error
 * code closes the progress dialog whatever the session; other updates count only for the session
 * whose id equals fragment.fetchCount, refreshing the loading percentage or opening the editor
 * with the module names joined by " - ".
 */
package space.story.saver.video.downloader.fragment

import com.google.android.play.core.splitinstall.SplitInstallSessionState as SessionState
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener as StateListener

class DownloadProgressListener(
    val fragment: HomeFragment
) : StateListener {

    override fun onStateUpdate(o: SessionState) {
        val event = o as SessionState
        val summary = event.moduleNames().joinToString(" - ")
        val type = event.status()
        if (type == 6 && event.errorCode() == -9) fragment.dismissProgressDialog()
        else if (event.sessionId() == fragment.fetchCount) {
            when (type) {
                2 -> {
                    fragment.showLoading()
                    val total = event.totalBytesToDownload().toInt()
                    val current = event.bytesDownloaded().toInt()
                    if (total > 0) {
                        // The total > 0 check avoids dividing by zero, and multiplying as Long
                        // avoids Int overflow: 30,000,000 of 60,000,000 bytes gives 3,000,000,000
                        // / 60,000,000 = 50, shown as "50%".
                        val percent = (current.toLong() * 100 / total).toInt()
                        fragment.progressModule.percentText.text = "$percent%"
                    }
                }
                5 -> fragment.openEditorApp(summary)
            }
        }
    }
}
