/*
 * Turns dialog answers and callbacks into actions on a HomeFragment, with kind, fixed at
 * construction, choosing the branch and how the argument is cast. Kinds 0 and 2 act only on a true
 * answer, kind 1 takes an Int, and any other kind closes the progress dialog. apply forwards to
 * invoke, so the same object serves as a Kotlin function or a Transform; an argument of the wrong
 * type for the kind throws at the cast.
 */
package space.story.saver.video.downloader.fragment

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.functional.Transform
import space.story.saver.video.downloader.AppUtils
import space.story.saver.video.downloader.R
import space.story.saver.video.downloader.helperClasses.MediaHelper

class ActionHandler(val fragment: HomeFragment, val kind: Int) : (Any?) -> Any?, Transform {
    /** AppUtils' dialogs answer their Transform with whether the user agreed. */
    override fun apply(input: Any?): Any? = invoke(input)

    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val it = o as Boolean
                // If the app details screen for this package cannot be started, the catch falls
                // back to the general settings screen.
                if (it) try {
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    val uri = Uri.fromParts("package", fragment.requireActivity().packageName, null)
                    intent.data = uri
                    fragment.startActivity(intent)
                } catch (e: Exception) {
                    fragment.startActivity(Intent(Settings.ACTION_SETTINGS))
                }
                return Unit
            }
            1 -> {
                val it = o as Int
                // DownloadProgressListener compares each session id with fetchCount, so this value
                // decides which session's updates reach the fragment.
                fragment.fetchCount = it
                fragment.showLoading()
                return Unit
            }
            2 -> {
                val it = o as Boolean
                if (it) fragment.requestPermissionLauncher.launch(
                    AppUtils.requiredStoragePermissions
                )
                return Unit
            }
            else -> {
                val booleanValue = o as Boolean
                // the progress dialog may not have been created yet
                val progressDialog: Dialog? = try {
                    fragment.mProgressDialog
                } catch (e: UninitializedPropertyAccessException) {
                    null
                }
                if (progressDialog != null && progressDialog.isShowing) {
                    fragment.mProgressDialog.dismiss()
                }
                // The dialog is closed for both outcomes; only a false result adds the failure
                // toast.
                if (!booleanValue) MediaHelper.showToast(
                    fragment.requireContext(),
                    fragment.getString(R.string.failed_to_download)
                )
                return Unit
            }
        }
    }
}
