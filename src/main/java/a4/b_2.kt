package a4

import android.content.Context
import android.view.View
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** MaterialAlertDialogBuilder as R8 left it in package a4: a.k = cancelable, h = setView. */
class b_2(context: Context, theme: Int) : MaterialAlertDialogBuilder(context, theme) {
    val a = Params()

    inner class Params {
        var k: Boolean = true
            set(value) { field = value; setCancelable(value) }
    }

    fun h(view: View) {
        setView(view)
    }
}
