/*
 * Click handler that passes one image URI to another app through ImageViewActivity's
 * activityResult launcher, either as a view request or wrapped in a share chooser. Both paths
 * grant read access on the URI, so the receiving app can open it.
 */
package space.story.saver.video.downloader.imageeditor

import android.content.Intent
import android.net.Uri
import android.view.View

// Mode 0 opens the image in an external viewer, any other mode shares it.
class ImageActionClickListener(
    private val uri: Uri,
    private val activity: ImageViewActivity,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    // Assigning flags replaces any earlier flags, so it has to come before
                    // addFlags or the read grant would be lost.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    setDataAndType(uri, "image/*")
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                activity.activityResult.launch(intent)
            }
            else -> {
                val targetShareIntent = Intent(Intent.ACTION_SEND).apply {
                    putExtra(Intent.EXTRA_STREAM, uri)
                    type = "image/*"
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                val chooserIntent = Intent.createChooser(targetShareIntent, "Share")
                activity.activityResult.launch(chooserIntent)
            }
        }
    }
}
