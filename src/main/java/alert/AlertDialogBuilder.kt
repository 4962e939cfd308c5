package alert

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** AlertDialog.Builder with its parameters under the names callers set: params.f = message, params.k = cancelable. */
class AlertDialogBuilder(context: Context, themeResId: Int) : AlertDialog.Builder(context, themeResId) {
    @JvmField
    val params = Params(this)

    class Params(private val builder: AlertDialogBuilder) {
        var f: CharSequence? = null
            set(value) { field = value; builder.setMessage(value) }
        var k: Boolean = true
            set(value) { field = value; builder.setCancelable(value) }
    }
}
