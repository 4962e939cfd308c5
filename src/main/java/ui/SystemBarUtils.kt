package ui

import android.app.Activity

/** Status bar colouring for full-screen viewers. */
object SystemBarUtils {
    @JvmStatic
    fun setStatusBarColor(activity: Activity, color: Int) {
        activity.window.statusBarColor = color
    }
}
