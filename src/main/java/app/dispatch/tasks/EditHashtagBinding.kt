package app.dispatch.tasks

import android.view.View

/**
 * View binding shared by several layouts, as R8 merged them; kind says which one. Kind 14, the
 * how-to-use intro: indicator, itemBinding (the ad holder), slide, actionButton and the pager.
 */
class EditHashtagBinding(
    val root: View, val indicator: Any?, val itemBinding: Any?, val slide: Any?, val actionButton: Any?,
    val pager: Any?, val kind: Int
) {
    val viewPager: Any? get() = pager
}
