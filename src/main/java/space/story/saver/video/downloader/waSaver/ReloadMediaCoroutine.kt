/*
 * Shows the progress bar, runs the local file scan on Dispatchers.IO, then passes the resulting
 * items to WAActivity.showStatuses on the caller's dispatcher.
 */
package space.story.saver.video.downloader.waSaver

import android.view.View
import android.widget.ProgressBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.ArrayList

class ReloadMediaCoroutine(
    private val activity: WAActivity
) {

    suspend fun run() {
        (activity.binding.progressBar as ProgressBar).visibility = View.VISIBLE
        val result: ArrayList<WAMediaItem> =withContext(Dispatchers.IO) {
            ScanLocalFilesCoroutine(activity).run()
        }
        WAActivity.showStatuses(activity, result)
    }
}
