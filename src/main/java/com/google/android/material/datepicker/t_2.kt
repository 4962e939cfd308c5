package com.google.android.material.datepicker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.viewpager.widget.ViewPager
import listener.OnPickerActionListener
import space.story.saver.video.downloader.HowToActivity
import space.story.saver.video.downloader.MainActivity
import space.story.saver.video.downloader.SavedGalleryActivity

/** The app's click listeners, merged by R8: [kind] picks the action on [owner]. */
class t_2(val owner: Any?, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            // the picker's camera cell
            5 -> ((owner as com.google.android.material.internal.i).selected as OnPickerActionListener).takePicture()
            // toolbar back arrows
            6, 8, 10, 14, 20 -> (owner as Activity).onBackPressed()
            // "Next" of the how-to pages: the next page, and from the last one the main screen
            7 -> {
                val activity = owner as HowToActivity
                val pager = activity.binding.viewPager as ViewPager
                if (pager.currentItem == pager.adapter!!.count - 1) {
                    activity.startActivity(Intent(activity, MainActivity::class.java))
                    activity.finish()
                } else {
                    pager.currentItem = pager.currentItem + 1
                }
            }
            // "Settings" on the notifications-denied snackbar: the app's settings page
            11 -> {
                val activity = owner as Activity
                activity.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                )
            }
            // the result card's button: the saved files
            18 -> {
                val activity = owner as Activity
                activity.startActivity(Intent(activity, SavedGalleryActivity::class.java))
            }
        }
    }
}
