package utils

import android.app.Activity
import transitions.ActivityTransitions

/** Back out of a screen: it finishes and the previous one slides back in. */
fun handleBack(activity: Activity) {
    activity.finish()
    ActivityTransitions.applyBackTransition(activity)
}
