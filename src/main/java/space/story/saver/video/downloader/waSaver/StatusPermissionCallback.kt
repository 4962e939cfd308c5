package space.story.saver.video.downloader.waSaver

import android.view.View
import space.story.saver.video.downloader.AppUtils

// What the permission-rationale dialog of the status viewer does on its button: the save goes on,
// as in WAActivity.
class StatusPermissionCallback(
    private val activity: ViewWAMediaActivity,
    private val status: WAMediaItem,
    private val isDown: Boolean,
    private val view: View
) : AppUtils.PermissionPromptCallback {
    override fun apply() {
        activity.saveStatusToGallery(status, isDown, view)
    }
}
