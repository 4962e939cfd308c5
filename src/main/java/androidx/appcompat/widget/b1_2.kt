package androidx.appcompat.widget

import android.view.View

/**
 * View binding shared by several layouts, as R8 merged them; the views follow the root as b to g.
 * The how-to-use screen: b app bar, c toolbar, d Facebook layout, e Threads layout, f tabs, g pager.
 */
class b1_2(val a: View, val b: Any?, val c: Any?, val d: Any?, val e: Any?, val f: Any?, val g: Any?)
