package com.tbuonomo.viewpagerdotsindicator.attacher

import androidx.viewpager.widget.ViewPager
import space.story.saver.video.downloader.MainActivity

/**
 * The app's page-change listeners, merged by R8; [kind] picks the screen. 1: the how-to pager,
 * whose dots follow the pager by themselves; 2: the main pager, whose toolbar menu depends on the
 * page shown.
 */
class c_2(val owner: Any?, val kind: Int) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        when (kind) {
            2 -> (owner as MainActivity).updateMenuForView()
        }
    }
}
