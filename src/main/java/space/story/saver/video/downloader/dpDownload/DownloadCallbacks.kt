/*
 * Listens to a download and to a permission result for DpDownResActivity. When a download starts
 * or resumes, it shows the activity's dialog. When a permission result comes back and media
 * permissions are still missing, it shows a toast.
 */
package space.story.saver.video.downloader.dpDownload

import android.widget.Toast

import space.story.saver.video.downloader.AppUtils
import space.story.saver.video.downloader.R

class DownloadCallbacks(val activity: DpDownResActivity) :
    e.a_2, com.downloader.OnStartOrResumeListener {

    // shows the dialog unless the activity is finishing
    override fun onStartOrResume() {
        var activity_ = activity
        if (!activity_.isFinishing) {
            activity_.dialog?.show()
        }
    }

    override fun onActivityResult(o: Any?) { //for permission
        val map = o as Map<String?, Boolean?>?
        if (!AppUtils.hasMediaPermissions()) {
            val activity_ = activity
            Toast.makeText(
                activity_,
                activity_.getString(R.string.storage_permission_need),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

}
