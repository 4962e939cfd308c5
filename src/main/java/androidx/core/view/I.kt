package androidx.core.view

import android.view.View

/** ViewCompat's helpers under their short names. */
object I {
    @JvmStatic
    fun c(view: View?) {
        if (view != null) ViewCompat.requestApplyInsets(view)
    }
}
