package callbacks

import android.app.Activity
import android.widget.Toast
import space.story.saver.video.downloader.R
import space.story.saver.video.downloader.fragment.ActionHandler
import space.story.saver.video.downloader.fragment.HomeFragment

/**
 * Ends the Home page's wait for a download: kind 4 when the result card is about to show, kinds 1
 * to 3 when the link gave nothing (server reply, checkpoint, logged-out fallbacks all failed).
 */
class ActionRunnable(val activity: Activity, val kind: Int) : Runnable {
    override fun run() {
        val home = HomeFragment.onBackPressedHandler?.b as? HomeFragment
        if (home != null && home.isAdded) {
            ActionHandler(home, 3).invoke(kind == 4)
        } else if (kind != 4) {
            Toast.makeText(activity, activity.getString(R.string.failed_to_download), Toast.LENGTH_SHORT).show()
        }
    }
}
