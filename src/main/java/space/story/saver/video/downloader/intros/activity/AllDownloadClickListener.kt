package space.story.saver.video.downloader.intros.activity

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/** The last intro screen's card and texts (kinds 0 to 2): each goes on to the main screen. */
class AllDownloadClickListener(val activity: AllDownloadStartActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.lifecycleScope.launch { DelayedMainStarter(activity)() }
    }
}
