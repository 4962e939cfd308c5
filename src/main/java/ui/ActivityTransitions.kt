package ui

import android.app.Activity

/** Transition run after a screen's back press. */
object ActivityTransitions {

    @JvmStatic
    fun afterBackPressed(activity: Activity) {
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
    }
}
