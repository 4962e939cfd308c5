/*
 * Handles the results of three different launches from SelectEditPhotosActivity, and mode decides
 * how the untyped result is cast and read. Mode 0 follows a storage permission request. Mode 1 and
 * any other mode read a picked image, turn its URI into a file path and open ImageEditActivity
 * with that path under the "path" extra. Results other than RESULT_OK are dropped without any
 * message to the user.
 */
package space.story.saver.video.downloader.imageeditor

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.crypto.tink.shaded.protobuf.a0_2
import paths.PathResolver
import space.story.saver.video.downloader.AppUtils
import space.story.saver.video.downloader.R

class SelectEditPhotosResultCallback(
    private val activity: SelectEditPhotosActivity,
    private val mode: Int
) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (mode) {
            0 -> {
                val permissions = result as Map<String, Boolean>
                // The decision comes from checking permissions again through AppUtils, not from
                // the map of granted permissions.
                if (!AppUtils.hasMediaPermissions()) {
                    val firstPermission = AppUtils.requiredStoragePermissions.first()
                    // When no rationale is due after a denial, the app shows its own prompt
                    // instead of a fresh system request; otherwise it makes the system request
                    // again.
                    if (!activity.shouldShowRequestPermissionRationale(firstPermission)) {
                        AppUtils.showPermissionPrompt(activity, JavascriptHtmlCallback(activity, 0))
                    } else {
                        activity.requestStoragePermission()
                    }
                } else {
                    activity.openImagePicker()
                }
            }
            1 -> {
                val activityResult = result as ActivityResult
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val uris = activityResult.data?.getParcelableArrayListExtra<Uri>("intent_path")
                    if (uris != null) {
                        // Only the first URI in the "intent_path" list is edited, so the list must
                        // hold at least one entry.
                        val uri = uris.get(0)
                        val path = a0_2.i(activity, uri)
                        activity.startActivity(Intent(activity, ImageEditActivity::class.java).putExtra("path", path))
                    } else {
                        Toast.makeText(activity, R.string.select_image_failed, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            else -> {
                val activityResult = result as ActivityResult
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val uri = activityResult.data?.data
                    if (uri != null) {
                        // The !! throws NullPointerException if PathResolver cannot produce a path
                        // for the URI.
                        val path = PathResolver(activity, 3).getPath(uri)!!
                        activity.startActivity(Intent(activity, ImageEditActivity::class.java).putExtra("path", path))
                    } else {
                        Toast.makeText(activity, R.string.select_image_failed, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}
