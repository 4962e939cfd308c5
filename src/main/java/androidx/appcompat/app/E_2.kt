package androidx.appcompat.app

import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.PopupWindow
import androidx.appcompat.view.ActionMode
import androidx.core.view.U_2

/**
 * The support action mode's parts of an appcompat delegate: the window [l], the callback [n]
 * told when the mode ends, the mode [u], its bar [v] or popup [w] (shown by [x]), the bar's
 * fade [y] and the decor [A] whose insets are asked for again.
 */
class E_2(@JvmField val l: Window, @JvmField val n: Any?) {
    @JvmField var u: ActionMode? = null
    @JvmField var v: View? = null
    @JvmField var w: PopupWindow? = null
    @JvmField var x: Runnable? = null
    @JvmField var y: U_2? = null
    @JvmField var A: ViewGroup? = null

    /** Follows a change of action mode; this delegate registers no back callback, so none is updated. */
    fun K() {}
}
