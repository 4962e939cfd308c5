package viewbinding

import android.view.View

/** Views of the account screen (MoreActivity, layout activity_more): root, toolbar, tabs and pager; kind tells the screens sharing the holder apart. */
class MoreBinding(
    @JvmField val root: View,
    @JvmField val toolbar: View,
    @JvmField val tabLayout: View,
    @JvmField val viewPager: View,
    @JvmField val kind: Int
)
