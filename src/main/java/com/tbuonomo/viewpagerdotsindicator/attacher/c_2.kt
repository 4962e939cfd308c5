package com.tbuonomo.viewpagerdotsindicator.attacher

import androidx.viewpager.widget.ViewPager
import space.story.saver.video.downloader.MainActivity

/**
 * The app's page-change listeners, merged by R8; kind picks the owner. Kind 2: MainActivity's pager
 * selects the page's bottom item, shows the toolbar off the Home page and refreshes the toolbar
 * items; kind 1 (the how-to pager) needs nothing beyond its dots.
 */
class c_2(val owner: Any, val kind: Int) : ViewPager.OnPageChangeListener {
    override fun onPageSelected(position: Int) {
        if (kind == 2) {
            val activity = owner as MainActivity
            val menu = activity.binding.bottomNavigation.menu
            val pages = (0 until menu.size()).map { menu.getItem(it) }.filter { it.isVisible }
            if (position < pages.size) pages[position].isChecked = true
            if (position == 0) activity.supportActionBar?.hide() else activity.supportActionBar?.show()
            activity.updateMenuForView()
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}
}
