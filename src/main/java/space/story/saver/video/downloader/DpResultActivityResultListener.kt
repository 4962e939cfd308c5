/*
 * Turns an activity result into an image crop on DpResultActivity, with actionId choosing how the
 * untyped result is read, so one callback class serves two launch contracts.
 */
package space.story.saver.video.downloader

import android.app.Activity
import android.net.Uri
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import space.story.saver.video.downloader.helperClasses.MediaHelper

class DpResultActivityResultListener(
    private val activity: DpResultActivity,
    private val actionId: Int
) : ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        when (actionId) {
            0 -> {
                // Action 0 reads the result as a nullable Uri and crops only when it is non-null.
                val uri = result as Uri?
                uri?.let {
                    MediaHelper.cropImage(activity, uri)
                }
            }

            else -> {
                // Every other action expects an ActivityResult; a result code other than RESULT_OK
                // is ignored without any message.
                val activityResult = result as ActivityResult
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val data = activityResult.data
                    val path = data?.getParcelableArrayListExtra<Uri>("intent_path")
                    // Only a missing "intent_path" list shows the failure toast; when the list is
                    // present, only its first Uri is cropped.
                    if (path != null) {
                        val file = path[0]
                        MediaHelper.cropImage(activity, file)
                    } else {
                        Toast.makeText(activity, R.string.failed_select_image, Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }
        }
    }
}
