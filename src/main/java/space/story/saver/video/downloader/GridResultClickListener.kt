/*
 * Routes clicks on the grid result screen by the mode fixed at construction. Mode 0 goes back, and
 * mode 1 runs the save flow with snackbars inside the activity's lifecycle scope. Every other mode
 * searches the launcher activities for the photos app and starts it. Nothing is kept between
 * clicks except the activity and the mode.
 */
package space.story.saver.video.downloader

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GridResultClickListener(@JvmField val activity: GridResultActivity, @JvmField val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                activity.onBackPressed()
            }
            1 -> {
                // The save flow suspends, so it needs a coroutine; the lifecycle scope cancels it
                // if the activity is destroyed first.
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    view.showDownloadDialog(
                        activity
                    )
                }
            }
            else -> {
                // Open Google Photos when it is installed
                try {
                    val intent = Intent(Intent.ACTION_MAIN)
                    // Only launcher entry points are queried, so a match yields the photos app's
                    // main activity class.
                    intent.addCategory(Intent.CATEGORY_LAUNCHER)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    val packageManager: PackageManager = activity.getPackageManager()
                    val list = packageManager.queryIntentActivities(intent, 0)
                    for (info in list) {
                        // The first entry whose package matches, ignoring case, is launched; if
                        // none matches, the click does nothing.
                        if (info.activityInfo.packageName.equals("com.google.android.apps.photos", ignoreCase = true)) {
                            val packageName = info.activityInfo.packageName
                            val className = info.activityInfo.name

                            val launchIntent = Intent(Intent.ACTION_MAIN)
                            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                            launchIntent.component = ComponentName(packageName, className)
                            launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            activity.startActivity(launchIntent)

                            // Returning right after the launch ends the click, so a second
                            // matching entry cannot open the app again.
                            return
                        }
                    }
                } catch (exx: Exception) {
                }
            }
        }
    }
}

/** Saves the grid's tiles with progress and result snackbars on this view (body: ShowDownloadDialogCoroutine). */
suspend fun View?.showDownloadDialog(activity: GridResultActivity) = ShowDownloadDialogCoroutine(this!!, activity).invokeSuspend()
