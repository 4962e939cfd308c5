/*
 * A single function object whose behavior MainActivity selects by kind, usable as a Kotlin
 * function or through Transform, whose apply forwards to invoke. Kinds 0 and 2 take the user's
 * Boolean answer: kind 0 opens this app's system settings page, and kind 2 launches the storage
 * permission request. Kind 1 starts an update flow when an update is available. Any other kind
 * follows an update's install state. Every branch returns Unit, and an argument of the wrong type
 * makes its cast throw.
 */
package space.story.saver.video.downloader

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import util.CommonUtils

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
                        // If the app details screen cannot be started, the general settings screen
                        // is opened instead.
                        activity.startActivity(Intent(Settings.ACTION_SETTINGS))
                    }
                }
                return kotlin.Unit
            }
            1 -> {
                arg as AppUpdateInfo
                if (arg.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    // Immediate update when enabled and allowed, otherwise flexible
                    activity.appUpdateManager.startUpdateFlowForResult(
                        arg, activity.activityResultLauncher, AppUpdateOptions.newBuilder(
                            if (CommonUtils.getAppInstance().forceUpdate) (if (arg.isUpdateTypeAllowed(AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build())) AppUpdateType.IMMEDIATE else AppUpdateType.FLEXIBLE) else AppUpdateType.FLEXIBLE
                        ).build()
                    )
                }
                return kotlin.Unit
            }
            2 -> {
                arg as Boolean
                if (arg) {
                    // A false answer does nothing.
                    activity.requestPermissionLauncher.launch(AppUtils.requiredStoragePermissions)
                } else {
                }
                return kotlin.Unit
            }
            else -> {
                arg as AppUpdateInfo
                if (arg.installStatus() == InstallStatus.DOWNLOADING) {
                    // The percentage uses Long integer division and gives 0 when the total is not
                    // yet known. For example, 3,000,000 of 12,000,000 bytes gives 25.
                    val progress = if (arg.totalBytesToDownload() > 0) (arg.bytesDownloaded() * 100) / arg.totalBytesToDownload() else 0L
                    activity.binding.progressText.text = String.format(activity.downloadingProgress, progress)
                } else if (arg.installStatus() == InstallStatus.DOWNLOADED) {
                    // The snackbar is where the user finishes installing the downloaded update.
                    activity.showSnackbar()
                } else if (arg.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    // An immediate update that is already in progress is resumed, so the update
                    // flow is not left unfinished.
                    activity.appUpdateManager.startUpdateFlowForResult(arg, activity.activityResultLauncher, AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build())
                }
                return kotlin.Unit
            }
        }
    }
}
