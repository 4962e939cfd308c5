package viewutils

import android.app.Activity

object ViewUtils {
    /** Forward to a newly started screen: it fades in. */
    @JvmStatic
    fun applyOpenTransition(activity: Activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
