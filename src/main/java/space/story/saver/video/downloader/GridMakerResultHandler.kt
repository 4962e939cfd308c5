/*
 * Receives the results of GridMakerActivity's three launchers and turns each into the next step of
 * the pick-and-crop flow. callbackType is fixed at construction and says which launcher is served
 * and how to cast the untyped output. Type 0 takes the first URI of the picker's intent_path list
 * and type 1 takes a gallery URI, and both call host.startCrop. Any other type rechecks
 * permissions and then opens the picker, asks again, or shows the permission prompt.
 */
package space.story.saver.video.downloader

import android.app.Activity
import android.net.Uri
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class GridMakerResultHandler(
    val host: GridMakerActivity,
    val callbackType: Int
) :
    ActivityResultCallback<Any?> {

    override fun onActivityResult(output: Any?) {

        when (callbackType) {
            0 -> {
                val result = output as ActivityResult
                val requestCodeNone: Int? = GridMakerActivity.requestCodeNone
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    var parcelableArrayListExtra =
                        data?.getParcelableArrayListExtra<Uri>("intent_path")
                    // Only the first URI is cropped. A missing list shows the failure toast, but
                    // an empty list throws on [0].
                    if (parcelableArrayListExtra != null) {
                        host.startCrop((parcelableArrayListExtra[0]))
                    } else {
                        Toast.makeText(host, R.string.failed_to_get_image, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            1 -> {
                // A null URI, from a cancelled gallery pick, does nothing.
                val uri = output as Uri?
                val requestCodeNone: Int? = GridMakerActivity.requestCodeNone
                host.apply {
                    if (uri != null) {
                        startCrop(uri)
                    }
                }

            }
            else -> {
                val map = output as Map<*, *>
                val requestCodeNone: Int? = GridMakerActivity.requestCodeNone
                // AppUtils decides here, not the grant map. When a rationale is due,
                // requestPickWithPermission runs again and shows the prompt with callback 0.
                // Otherwise the prompt here uses callback 1.
                if (!AppUtils.hasMediaPermissions()) {
                    if (!host.shouldShowRequestPermissionRationale(
                            b7.i.q0(AppUtils.requiredStoragePermissions) as String
                        )
                    ) {
                        AppUtils.showPermissionPrompt(
                            host,
                            PermissionResultCallback(host, 1)
                        )
                        return
                    }
                    host.requestPickWithPermission()
                    return
                }
                host.openImagePicker()
            }
        }
    }

}
