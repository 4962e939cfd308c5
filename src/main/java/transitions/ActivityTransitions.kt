package transitions

import android.app.Activity

/**
 * Screen transitions run after an activity starts or finishes, and the crop screen's image engine
 * (held here as uCrop holds it globally).
 */
object ActivityTransitions {

    @JvmStatic
    var imageEngine: Any? = null

    /** Back from a screen: the previous one slides back in. */
    @JvmStatic
    fun applyBackTransition(activity: Activity) {
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
    }

    @JvmStatic
    fun applyExitTransition(activity: Activity) = applyBackTransition(activity)

    @JvmStatic
    fun closeWithTransition(activity: Activity) = applyBackTransition(activity)

    @JvmStatic
    fun exit(activity: Activity) = applyBackTransition(activity)
}

/** Forward to a newly started screen: it fades in. */
fun Activity.applyTransition() {
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
}
