package d8

import android.app.Activity

object ViewUtils {
    /** Forward to the opened item's screen: it fades in. */
    @JvmStatic
    fun onItemOpened(activity: Activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
