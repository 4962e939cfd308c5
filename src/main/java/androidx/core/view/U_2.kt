package androidx.core.view

import android.view.View

/** A view's property animator (ViewPropertyAnimatorCompat) under its short names. */
class U_2(private val animator: ViewPropertyAnimatorCompat) {
    /** Animates the alpha to [value]. */
    fun a(value: Float): U_2 = apply { animator.alpha(value) }

    /** Cancels the animation. */
    fun b() = animator.cancel()

    fun d(listener: ViewPropertyAnimatorListener?) {
        animator.setListener(listener)
    }

    companion object {
        @JvmStatic
        fun b(view: View?): U_2 = U_2(ViewCompat.animate(view!!))
    }
}
