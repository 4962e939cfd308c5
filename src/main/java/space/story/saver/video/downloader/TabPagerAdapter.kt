package space.story.saver.video.downloader

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.p0_2

// Adapter for managing tabs and their content in a ViewPager
class TabPagerAdapter(fm: FragmentManager?) : p0_2(fm!!) {

    val fragments: MutableList<Fragment> = mutableListOf() // Stores fragments for each tab
    val titles: MutableList<CharSequence> = mutableListOf() // Stores titles for each tab

    /**
     * Gets the number of tabs (fragments).
     * @return Number of fragments.
     */
    override fun c(): Int {
        return fragments.size
    }

    /**
     * Gets a fragment for a specific tab.
     * @param position Position of the tab.
     * @return Fragment at the specified position.
     */
    override fun i(position: Int): Fragment {
        return fragments[position]
    }

    /**
     * Gets the title of a specific tab.
     * @param position Position of the tab.
     * @return Title of the tab at the specified position.
     */
    override fun d(position: Int): CharSequence {
        return titles[position]
    }
}
