package androidx.core.view

import android.view.Window
import insets.DecorViewWrapper

/**
 * WindowInsetsControllerCompat's per-API implementations as R8 named them (y0_2 before API 26,
 * z0_2 from 26, A0_2 from 30, B0_2 from 35): l = setSystemBarsBehavior, u = hide the system bars.
 */
open class y0_2(window: Window, decor: DecorViewWrapper) {
    private val controller = WindowInsetsControllerCompat(window, decor.view)

    fun l(behavior: Int) {
        controller.systemBarsBehavior = behavior
    }

    fun u() = controller.hide(WindowInsetsCompat.Type.systemBars())
}

open class z0_2(window: Window, decor: DecorViewWrapper) : y0_2(window, decor)

open class A0_2(window: Window, decor: DecorViewWrapper) : z0_2(window, decor)

class B0_2(window: Window, decor: DecorViewWrapper) : A0_2(window, decor)
