package space.story.saver.video.downloader.imageeditor

import android.content.Intent
import android.net.Uri
import app.functional.Transform

/**
 * The storage permission dialog of the photo editor's start screen, when the system no longer
 * asks: kind 0, its positive button opens this app's settings page.
 */
class JavascriptHtmlCallback(val activity: SelectEditPhotosActivity, val kind: Int) : Transform {
    override fun apply(input: Any?): Any? {
        if (input as Boolean) {
            try {
                activity.startActivity(
                    Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                        .setData(Uri.fromParts("package", activity.packageName, null))
                )
            } catch (e: Exception) {
                activity.startActivity(Intent("android.settings.SETTINGS"))
            }
        }
        return Unit
    }
}
