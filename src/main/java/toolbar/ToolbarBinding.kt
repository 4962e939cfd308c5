/*
 * Binds the included toolbar layout by searching the view tree depth-first for a MaterialToolbar.
 * It throws NullPointerException when the tree has none.
 */
package toolbar

import android.view.View
import android.view.ViewGroup
import com.google.android.material.appbar.MaterialToolbar

/**
 * Binding of the included toolbar layout: its root view and the MaterialToolbar in it.
 */
class ToolbarBinding(@JvmField val root: View, @JvmField val toolbar: MaterialToolbar) {

    companion object {
        @JvmStatic
        fun bind(view: View): ToolbarBinding = ToolbarBinding(view, findToolbar(view)
            ?: throw NullPointerException("Missing required view: toolbar"))

        private fun findToolbar(view: View): MaterialToolbar? {
            if (view is MaterialToolbar) return view
            // Children are searched in order, so the first toolbar in depth-first order wins.
            if (view is ViewGroup) for (i in 0 until view.childCount) findToolbar(view.getChildAt(i))?.let { return it }
            return null
        }
    }
}
