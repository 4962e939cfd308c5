/*
 * Turns install state events into on-screen feedback. While the status is DOWNLOADING it writes a
 * whole-number percentage into progressText, e.g. 250 of 1000 bytes gives 250*100/1000 = 25. A
 * zero total throws, and the catch leaves the text unchanged. DOWNLOADED shows the activity's
 * snackbar, and any other status is ignored.
 */
package space.story.saver.video.downloader

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.model.InstallStatus
import listener.StateUpdateListener

class DownloadProgressListener(@JvmField val activity: MainActivity) : StateUpdateListener {

    override fun onUpdate(eventData: Any?) {
        val state = eventData as InstallState
        val status = state.installStatus()

        if (status == InstallStatus.DOWNLOADING) {
            try {
                val progress = state.bytesDownloaded() * 100 / state.totalBytesToDownload()
                activity.binding.progressText.text = activity.downloadingProgress.format(progress)
            } catch (e: Exception) {}
        } else if (status == InstallStatus.DOWNLOADED) {
            activity.showSnackbar()
        }
    }
}
