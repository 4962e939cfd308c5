package pagers

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import indicator.OnPageChangeListenerHelper
import space.story.saver.video.downloader.intros.activity.HowToUseIntroActivity

/**
 * Kind 3, the how-to-use intro: on the last slide the slide control replaces the next button.
 * Kind 2, a dots indicator's pager: scrolling moves the indicator's dots.
 */
class PageChangeCallback(val owner: Any, val kind: Int) : ViewPager2.OnPageChangeCallback() {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (kind == 2) (owner as OnPageChangeListenerHelper).onPageScrolled(position, positionOffset)
    }

    override fun onPageSelected(position: Int) {
        if (kind != 3) return
        val activity = owner as HowToUseIntroActivity
        val last = position == 2
        (activity.binding.slide as View).visibility = if (last) View.VISIBLE else View.GONE
        (activity.binding.actionButton as View).visibility = if (last) View.GONE else View.VISIBLE
    }
}
