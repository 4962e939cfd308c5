package util

import android.app.Activity
import transitions.applyTransition

/** Runs after a screen is started from the home page's tools, as the other tool entries do. */
object ActivityHelper {
    @JvmStatic
    fun onActivityOpened(activity: Activity) = activity.applyTransition()
}
