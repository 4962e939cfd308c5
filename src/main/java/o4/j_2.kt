package o4

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** Snackbar as R8 left it in package o4: f = make, g = setAction, h = show, i = its view. */
class j_2 private constructor(private val snackbar: Snackbar) {
    val i: View get() = snackbar.view

    fun g(text: CharSequence, listener: View.OnClickListener) {
        snackbar.setAction(text, listener)
    }

    fun h() = snackbar.show()

    companion object {
        @JvmStatic
        fun f(view: View, text: CharSequence, duration: Int) = j_2(Snackbar.make(view, text, duration))
    }
}
