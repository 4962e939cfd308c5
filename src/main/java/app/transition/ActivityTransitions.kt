package app.transition

import base.BaseActivity

/** The intro screens' close action. */
object ActivityTransitions {
    @JvmStatic
    fun handleAction(activity: BaseActivity) = activity.onBackPressed()
}
