/*
 * Handles clicks on the result screen's buttons, choosing by actionType: 0 opens the image in a
 * viewer, and any other value offers a share chooser. Both paths grant read access to the content
 * URI and launch through the activity's activityResult, which must already be registered.
 */
package space.story.saver.video.downloader.collageMaker

import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION
import android.net.Uri
import android.view.View

class ResultActionListener(val uri: Uri, val activity: CMResultActivity, val actionType: Int):View.OnClickListener {

    override fun onClick(view: View?) {
        when (actionType) {
            CMResultActivity.ZERO_INDEX -> openSavedImage(uri,activity)
            else->shareImageOnSocialMediaPlatforms(uri,activity)
        }
    }

    fun openSavedImage(uri: Uri, activity: CMResultActivity) {
        this.let {

            val intent = Intent(Intent.ACTION_VIEW)
            // Assigning flags replaces any earlier ones, so the read grant is added after it.
            intent.flags = FLAG_ACTIVITY_NEW_TASK
            intent.setDataAndType(uri, "image/*")
            intent.addFlags(FLAG_GRANT_READ_URI_PERMISSION)
            activity.activityResult.launch(intent)
        }
    }

    private fun shareImageOnSocialMediaPlatforms(uri: Uri, activity: CMResultActivity) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_STREAM, uri)
            type = "image/*"
            addFlags(FLAG_GRANT_READ_URI_PERMISSION)
        }

        // Read access goes with the wrapped ACTION_SEND intent that carries the stream.
        val intent4 = Intent.createChooser(intent, "Share")
        activity.activityResult.launch(intent4!!)
    }
}
