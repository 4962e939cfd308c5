package space.story.saver.video.downloader.intros.activity

import android.app.ProgressDialog
import android.content.Intent
import kotlinx.coroutines.delay
import space.story.saver.video.downloader.MainActivity
import space.story.saver.video.downloader.R

class DelayedMainStarter(private val activity: AllDownloadStartActivity) {

    /**
     * This shows a loading dialog, suspends for 750 ms, then starts MainActivity. The dialog is
     * dismissed when this returns or is cancelled.
     */
    suspend operator fun invoke() {
        val progressDialog = ProgressDialog(activity).apply {
            setMessage(activity.getString(R.string.loading))
            create()
            show()
        }

        try {
            delay(750)

            activity.startActivity(Intent(activity, MainActivity::class.java))
        } finally {
            if (progressDialog.isShowing) progressDialog.dismiss()
        }
    }
}
