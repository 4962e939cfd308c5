package space.story.saver.video.downloader

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.material.navigation.k_2
import com.google.android.material.navigation.o_2
import com.google.android.material.textview.MaterialTextView

/**
 * Kind 2 takes the permission result map. Any other kind takes the ActivityResult of the update
 * flow.
 */
class MainActivityResultHandler(
    val activity: MainActivity,
    val kind: Int,
) : k_2, o_2, ActivityResultCallback<Any?> {
    override fun onActivityResult(arg: Any?) {
        when (kind) {
            2 -> {
                // The map's entries are not read.
                arg as Map<*, *>
                if (!AppUtils.hasMediaPermissions()) {
                    // With no rationale to show, the dialog's callback can open this app's
                    // settings screen. Otherwise the permission check runs again.
                    if (!activity.shouldShowRequestPermissionRationale(AppUtils.requiredStoragePermissions.first())) {
                        AppUtils.showRateAppDialog(
                            activity, MainActivityCallback(
                                kind = 0, activity = activity,
                            )
                        )
                    } else {
                        activity.checkPermissionAndOpenGallery()
                    }
                } else {
                    activity.startActivity(Intent(activity, SavedGalleryActivity::class.java))
                }
                return
            }
            else -> {
                arg as ActivityResult
                // An accepted update shows the progress text, starting at 0%.
                if (arg.resultCode == Activity.RESULT_OK) {
                    (activity.binding.progressText as MaterialTextView).text = String.format(activity.downloadingProgress, 0)
                    (activity.binding.progressText as MaterialTextView).visibility = View.VISIBLE
                }
                return
            }
        }
    }
}
