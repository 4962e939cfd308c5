/*
 * Handles clicks on the splash screen according to the mode it was built with. Mode 0 shows the
 * first layout and hides the second layout of the activity's binding. Every other mode opens the
 * next activity with the "FromSplashAd" tag and finishes the splash.
 */
package space.story.saver.video.downloader.intros.activity

import android.view.View

import ui.ActivityTransitions
import space.story.saver.video.downloader.AppUtils

class SplashClickListener(val activity: SplashAllVideoActivity, val mode: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(mode) {
            // Only changes which layout is visible; the activity stays open.
            0 -> {
                activity.binding.firstLayout.visibility = View.VISIBLE
                activity.binding.secondLayout.visibility = View.GONE
            }
            1 -> {
                with(activity) {
                    AppUtils.openNextActivity(this, "FromSplashAd")
                    finish()
                }
            }
            else -> {
                with(activity) {
                    AppUtils.openNextActivity(this, "FromSplashAd")
                    finish()
                }
            }
        }
    }
}
