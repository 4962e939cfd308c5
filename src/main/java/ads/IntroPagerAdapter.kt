/*
 * Shows the given fragments as ViewPager2 pages, one per list entry, in list order. A null entry
 * throws NullPointerException when its page is created.
 */
package ads

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/** The intro slides' pager adapter. */
class IntroPagerAdapter(activity: FragmentActivity, private val fragments: MutableList<Fragment?>) :
    FragmentStateAdapter(activity) {
    override fun getItemCount() = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]!!
}
