package pagers

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import space.story.saver.video.downloader.intros.activity.HowToUseIntroActivity

/** Kind 3, the how-to-use intro: on the last slide the slide control replaces the next button. */
class PageChangeCallback(val activity: HowToUseIntroActivity, val kind: Int) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val last = position == 2
        (activity.binding.slide as View).visibility = if (last) View.VISIBLE else View.GONE
        (activity.binding.actionButton as View).visibility = if (last) View.GONE else View.VISIBLE
    }
}
