package bindings

import android.view.View

/** View binding of the last intro screen (kind 28): its card layout, ad holder and two texts. */
class AllDownloadStartBinding(
    val root: View, val layout: Any?, val itemBinding: Any?, val firstText: Any?, val secondText: Any?, val kind: Int
)
