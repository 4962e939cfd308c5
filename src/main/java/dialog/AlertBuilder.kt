package dialog

import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** The app's alert-dialog builder; its params are written by name (f = title, k = cancelable). */
class AlertBuilder(context: Context, theme: Int) : MaterialAlertDialogBuilder(context, theme) {
    val params = Params()

    inner class Params {
        var f: CharSequence? = null
            set(value) { field = value; setTitle(value) }
        var k: Boolean = true
            set(value) { field = value; setCancelable(value) }
    }

    override fun setMessage(message: CharSequence?): AlertBuilder {
        super.setMessage(message)
        return this
    }
}
