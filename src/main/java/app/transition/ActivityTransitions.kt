package app.transition

import android.app.Activity

/** The intro screens' close action. */
object ActivityTransitions {
    @JvmStatic
    fun handleAction(activity: Activity) = activity.onBackPressed()
}
