package dialogs

import android.content.Context
import android.app.Dialog

/** The app's plain dialog: the caller sets its content view, then shows and dismisses it. */
class ConfirmDialog(context: Context) : Dialog(context)
