package transitions

import android.app.Activity

/** Screen-change animations, applied right after a screen finishes; imageEngine is the crop screen's image engine. */
object ActivityTransitions {
    @JvmStatic
    var imageEngine: Any? = null

    private fun slideBack(activity: Activity) =
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)

    @JvmStatic fun applyBackTransition(activity: Activity) = slideBack(activity)
    @JvmStatic fun applyExitTransition(activity: Activity) = slideBack(activity)
    @JvmStatic fun closeWithTransition(activity: Activity) = slideBack(activity)
    @JvmStatic fun exit(activity: Activity) = slideBack(activity)
}
