/*
 * Handles a Boolean permission result for TransActivity. Kind 0 launches the storage permission
 * request when granted. Every other kind opens this app's details settings screen, falling back to
 * the general settings screen if that start fails. A denied result does nothing, and the method
 * always returns Unit.
 */
package space.story.saver.video.downloader

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.functional.Transform

class PermissionResultHandler(val activity: TransActivity, val kind: Int) : Transform {
    override fun apply(isGranted: Any?): Any? {
        // A non-Boolean result throws ClassCastException here.
        val granted: Boolean = isGranted as Boolean
        when (kind) {
            0 -> {
                if (granted) {
                    activity.requestPermissionLauncher.launch(AppUtils.requiredStoragePermissions)
                }
            }
            else -> {
                if (granted) {
                    try {
                        val intent = Intent()
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        val uri: Uri = Uri.fromParts("package", activity.packageName, null)
                        intent.data = uri
                        activity.startActivity(intent)
                    } catch (ex: Exception) {
                        // Reached when the app details screen cannot be started.
                        activity.startActivity(Intent(Settings.ACTION_SETTINGS))
                    }
                }
            }
        }
        return Unit
    }
}
