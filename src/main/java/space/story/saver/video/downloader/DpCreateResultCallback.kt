/*
 * Handles activity results for the picture-creation screen, branching on the mode fixed at
 * construction. Mode 1 takes a picked-image result and starts cropping its first URI, mode 0
 * reacts to a permission-request map, mode 2 crops a returned URI when one exists, and any other
 * mode reads the crop output and opens the result screen. The generic result is cast differently
 * per mode, so each instance must be registered with a contract whose result type matches its
 * mode.
 */
package space.story.saver.video.downloader

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import space.story.saver.video.downloader.AppUtils.hasMediaPermissions
import space.story.saver.video.downloader.AppUtils.requiredStoragePermissions
import space.story.saver.video.downloader.AppUtils.showPermissionPrompt

class DpCreateResultCallback<T>(val activity: DpCreateActivity, val mode: Int) :
    ActivityResultCallback<T> {

    @Override
    override fun onActivityResult(result: T) {
        when (mode) {
            1 -> {
                (result as ActivityResult).also {
                    if (it.resultCode == Activity.RESULT_OK) {
                        // The picker returns a list under "intent_path"; only its first URI is
                        // passed to cropping.
                        val path = it.data?.getParcelableArrayListExtra<Uri>("intent_path")
                        if (path != null) {
                            activity.launchCrop(path?.get(0)!!)
                        } else {
                            Toast.makeText(
                                activity,
                                R.string.error_crop_image,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }

            0 -> {
                (result as Map<*, *>).also {
                    // Still without media permissions: when the system would not show a rationale
                    // for the first required permission, the app's own prompt is shown; otherwise
                    // the pick is retried through the permission path.
                    if (!hasMediaPermissions()) {
                        if (!activity.shouldShowRequestPermissionRationale(requiredStoragePermissions.first())) {
                            showPermissionPrompt(activity, DpCreateCallback(activity, 0))
                        } else {
                            activity.pickImageWithPermission()
                        }
                    } else {
                        activity.openImagePicker()
                    }
                }
            }

            2 -> {
                (result as Uri?).also { outputUri ->
                    outputUri?.let {
                        activity.launchCrop(it)
                    }
                }

            }

            else -> {
                (result as ActivityResult).also {
                    when (it.resultCode) {
                        Activity.RESULT_OK -> {
                            // The cropped file's path, not the URI itself, is forwarded under the
                            // "resultUri" key.
                            val output = it.data!!.getParcelableExtra<Uri>("output")
                            val resultPath = output?.path
                            val resultIntent = Intent(activity, DpResultActivity::class.java)
                            resultIntent.putExtra("resultUri", resultPath)
                            activity.startActivity(resultIntent)
                        }

                        // Result code 96 gets a generic error toast; any code other than OK and 96
                        // is ignored.
                        96 -> {
                            Toast.makeText(
                                activity,
                                activity.getString(
                                    R.string.txt_unexpected_error
                                ),
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        }
                    }
                }

            }
        }


    }
}
