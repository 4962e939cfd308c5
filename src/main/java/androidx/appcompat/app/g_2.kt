package androidx.appcompat.app

import android.content.Context
import android.content.DialogInterface

/** AlertDialog.Builder whose list params are written by name (a.n = items, a.p = their listener). */
class g_2(context: Context) : AlertDialog.Builder(context) {
    val a = Params()

    inner class Params {
        var n: Array<out CharSequence>? = null
            set(value) { field = value; setItems(value, p) }
        var p: DialogInterface.OnClickListener? = null
            set(value) { field = value; setItems(n, value) }
    }
}
