package views

import android.view.View

/** Something a view is shown for. */
interface ViewTarget

/** Told that [view] was made for [target]. */
fun interface ViewCallback {
    fun onResult(target: ViewTarget, view: View, success: Boolean)
}
