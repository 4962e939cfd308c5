/*
 * Switches a ViewPager to the page of the selected tab. In mode 0 the host is cast to the pager
 * directly. Otherwise the host is cast to MoreActivity, and any open selection mode in its posts,
 * story or reels fragment is finished before its pager moves.
 */
package tabs

import android.view.KeyEvent
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import space.story.saver.video.downloader.MoreActivity

// With mode 0 the host is the ViewPager itself; otherwise it is a MoreActivity.
class TabSelectedListener(
    @JvmField val host: KeyEvent.Callback,
    @JvmField val mode: Int
) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        when (mode) {
            // A host of any other type makes this cast throw ClassCastException.
            0 -> (host as ViewPager).currentItem = tab.position
            else -> {
                val activity = host as MoreActivity
                // Close whichever fragment's selection mode is open before switching pages
                val postsMode = activity.postsFragment.actionMode
                // At most one action mode is finished: the first non-null one, checked in the
                // order posts, story, reels.
                if (postsMode != null) {
                    postsMode.finish()
                } else {
                    val storyMode = activity.storyFragment.actionMode
                    if (storyMode != null) {
                        storyMode.finish()
                    } else {
                        activity.reelsFragment.actionMode?.finish()
                    }
                }
                (activity.binding.viewPager as ViewPager).currentItem = tab.position
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {

    }

    override fun onTabReselected(tab: TabLayout.Tab) {

    }
}
