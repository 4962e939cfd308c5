package bindings

import android.view.View

/**
 * Views of the recent accounts screen (AllUsersActivity), handed over in its lookup order:
 * list, progress bar, ad frame, toolbar; kind tells the screens sharing this holder apart.
 */
class AllUsersBinding(
    @JvmField val root: View,
    @JvmField val secondView: View,
    @JvmField val thirdView: View,
    @JvmField val fourthView: View,
    @JvmField val fifthView: View,
    @JvmField val kind: Int
)
