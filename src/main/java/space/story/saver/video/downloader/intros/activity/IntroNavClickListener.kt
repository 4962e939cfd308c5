/*
 * Advances the how-to-use intro pager by one page per click. On the page at index 2 it instead
 * opens the next activity through AppUtils and finishes the intro. Both branches of the when run
 * the same code, so the action value does not change what a click does.
 */
package space.story.saver.video.downloader.intros.activity

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import space.story.saver.video.downloader.AppUtils

class IntroNavClickListener(
    val activity: HowToUseIntroActivity,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {

            0 -> {
                // Page index 2 is the exit point: from page 0, two clicks reach page 2 and the
                // third click leaves.
                if ((activity.binding.viewPager as ViewPager2).currentItem == 2) {
                    AppUtils.openNextActivity(activity, "HowToUseIntroActivity")
                    activity.finish()
                } else {
                    (activity.binding.viewPager as ViewPager2).currentItem =
                        (activity.binding.viewPager as ViewPager2).currentItem + 1
                }
            }

            else -> {
                if ((activity.binding.viewPager as ViewPager2).currentItem == 2) {
                    AppUtils.openNextActivity(activity, "HowToUseIntroActivity")
                    activity.finish()
                } else {
                    (activity.binding.viewPager as ViewPager2).currentItem =
                        (activity.binding.viewPager as ViewPager2).currentItem + 1
                }
            }
        }
    }
}
