package insets

import android.view.View

/** The window's decor view, as the insets controllers take it. */
class DecorViewWrapper(val view: View)
