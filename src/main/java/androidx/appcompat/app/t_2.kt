package androidx.appcompat.app

import android.view.View
import androidx.core.view.I
import androidx.core.view.ViewPropertyAnimatorListener
import holders.TaggedHolder

/**
 * Kind 2: when the action-mode bar has faded out, hides it (or dismisses its popup), forgets
 * the fade and asks for the decor's insets again. [target] is the mode callback's TaggedHolder,
 * whose secondary is the delegate.
 */
class t_2(private val target: Any?, private val kind: Int) : ViewPropertyAnimatorListener {
    override fun onAnimationStart(view: View) {}

    override fun onAnimationEnd(view: View) {
        val delegate = (target as TaggedHolder).secondary as E_2
        delegate.v?.visibility = View.GONE
        delegate.w?.dismiss()
        delegate.y?.d(null)
        delegate.y = null
        I.c(delegate.A)
    }

    override fun onAnimationCancel(view: View) {}
}
