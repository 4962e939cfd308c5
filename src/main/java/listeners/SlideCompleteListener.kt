package listeners

import android.app.Activity
import android.view.View
import space.story.saver.video.downloader.AppUtils

/** Told when a slide control reaches its end; kind 18: the how-to-use intro goes on to the next intro screen. */
class SlideCompleteListener(val owner: Any, val kind: Int) {
    fun onSlideComplete(view: View) {
        val activity = owner as Activity
        AppUtils.openNextActivity(activity, "HowToUseIntroActivity")
        activity.finish()
    }
}
