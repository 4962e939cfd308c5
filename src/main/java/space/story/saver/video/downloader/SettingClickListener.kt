/*
 * Handles the settings screen's clicks by actionId: 0 goes back, 1 syncs the download notification
 * with the toggle, and any other id opens LanguageActivity.
 */
package space.story.saver.video.downloader

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ToggleButton

class SettingClickListener(
    private val activity: SettingActivity,
    private val actionId: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionId) {
            0 -> { // Back
                activity.onBackPressed()
            }

            1 -> { // Switch
                // When the toggle is checked, the notification is shown and "isNotification" is
                // saved as true; otherwise notification id 1234 is cancelled and the flag is saved
                // as false, with apply() writing asynchronously.
                if ((activity.binding.notificationToggle as ToggleButton).isChecked) {
                    AppUtils.showDownloadNotification(activity)
                    activity.sharedPreferences.edit().putBoolean("isNotification", true).apply()
                } else {
                    val notificationManger =
                        activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    notificationManger.cancel(1234)
                    activity.sharedPreferences.edit().putBoolean("isNotification", false).apply()
                }
            }

            else -> { // Language
                activity.startActivity(Intent(activity, LanguageActivity::class.java))
            }
        }
    }
}
