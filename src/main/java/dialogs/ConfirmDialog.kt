package dialogs

import android.app.Dialog
import android.content.Context
import android.view.Window

/** Plain app dialog without a title; the caller sets its content view. */
class ConfirmDialog(context: Context) : Dialog(context) {
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }
}
