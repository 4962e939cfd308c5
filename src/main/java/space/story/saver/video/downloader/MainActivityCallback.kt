package space.story.saver.video.downloader

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import util.CommonUtils

/**
 * Single callback whose behaviour is picked by kind. arg must be the type each branch casts it to,
 * or the cast throws ClassCastException.
 */
class MainActivityCallback(
    val activity: MainActivity,
    val kind: Int,
) : (Any?) -> Any, app.functional.Transform {
    override fun apply(input: Any?): Any = invoke(input)

    override fun invoke(arg: Any?): Any {
        when (kind) {
            0 -> {
                arg as Boolean
                if (arg) {
                    try {
                        val intent = Intent()
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        val uri = Uri.fromParts("package", activity.packageName, null)
                        intent.data = uri
                        activity.startActivity(intent)
                    } catch (e: java.lang.Exception) {
                        // Falls back to the general settings screen when this app's details screen
                        // cannot be started.
                        activity.startActivity(Intent(Settings.ACTION_SETTINGS))
                    }
                }
                return kotlin.Unit
            }
            1 -> {
                arg as AppUpdateInfo
                // In Play Core, 2 is UpdateAvailability.UPDATE_AVAILABLE. Update type 1 is
                // IMMEDIATE and 0 is FLEXIBLE.
                if (arg.updateAvailability() == 2) {
                    // Immediate update when enabled and allowed, otherwise flexible
                    activity.appUpdateManager.startUpdateFlowForResult(
                        arg, activity.activityResultLauncher, AppUpdateOptions.newBuilder(
                            if (CommonUtils.getAppInstance().forceUpdate) (if (arg.isUpdateTypeAllowed(AppUpdateOptions.newBuilder(1).build())) 1 else 0) else 0
                        ).build()
                    )
                }
                return kotlin.Unit
            }
            2 -> {
                arg as Boolean
                if (arg) {
                    activity.requestPermissionLauncher.launch(AppUtils.requiredStoragePermissions)
                } else {
                }
                return kotlin.Unit
            }
            else -> {
                arg as AppUpdateInfo
                // In Play Core, install status 2 is DOWNLOADING and 11 is DOWNLOADED. Update
                // availability 3 means an immediate update is already in progress, so the flow is
                // resumed.
                if (arg.installStatus() == 2) {
                    // Whole-number percent, truncated. For example, 512 of 2048 bytes gives 25.
                    val progress = if (arg.totalBytesToDownload() > 0) (arg.bytesDownloaded() * 100) / arg.totalBytesToDownload() else 0L
                    activity.binding.progressText.text = String.format(activity.downloadingProgress, progress)
                } else if (arg.installStatus() == 11) {
                    activity.showSnackbar()
                } else if (arg.updateAvailability() == 3) {
                    activity.appUpdateManager.startUpdateFlowForResult(arg, activity.activityResultLauncher, AppUpdateOptions.newBuilder(1).build())
                }
                return kotlin.Unit
            }
        }
    }
}
