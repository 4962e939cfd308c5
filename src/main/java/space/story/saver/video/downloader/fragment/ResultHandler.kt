/*
 * Receives results for the home screen. Kind 0 handles an ActivityResult, and any other kind
 * reacts after a permission request by submitting the URL, showing a prompt, or asking again.
 * onFailure dismisses the progress dialog and shows an error toast, but only while the fragment is
 * attached.
 */
package space.story.saver.video.downloader.fragment

import android.app.Activity
import android.widget.Toast
import androidx.activity.result.ActivityResult
import app.contracts.ContractCallback
import com.google.android.gms.tasks.OnFailureListener
import space.story.saver.video.downloader.AppUtils
import space.story.saver.video.downloader.R

class ResultHandler(private val fragment: HomeFragment, private val kind: Int) :
    ContractCallback,
    OnFailureListener {

    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 expects an ActivityResult, and this cast throws ClassCastException for
                // any other type.
                val activityResult = result as ActivityResult
                if (activityResult.resultCode != Activity.RESULT_OK) {
                    return
                }
                // Removing "loggedin" makes the refresh below run once per stored flag; a later OK
                // result without a new flag changes nothing.
                if (fragment.sharedPreferences.getBoolean("loggedin", false)) {
                    fragment.sharedPreferences.edit()
                        .remove("loggedin")
                        .apply()
                    fragment.binding.sortButton.callOnClick()
                    fragment.updateCookieVisibility()
                }
            }

            else -> {
                // Only the first of requiredStoragePermissions decides the branch. When no
                // rationale should be shown, AppUtils shows its prompt with
                // ActionHandler(fragment, 0); otherwise checkPermissionsAndSubmit runs the request
                // again.
                if (AppUtils.hasMediaPermissions()) {
                    fragment.submitUrl()
                } else if (!fragment.shouldShowRequestPermissionRationale(
                        AppUtils.requiredStoragePermissions
                            .first()
                    )
                ) {
                    AppUtils.showPermissionPrompt(
                        fragment.requireActivity(),
                        ActionHandler(fragment, 0)
                    )
                } else {
                    fragment.checkPermissionsAndSubmit()
                }
            }
        }
    }

    override fun onFailure(e: Exception) {
        if (fragment.activity != null && fragment.isAdded) {
            fragment.dismissProgressDialog()
            Toast.makeText(
                fragment.activity,
                (fragment.getString(R.string.error) + " " + fragment.getString(R.string.permission_denied)),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
