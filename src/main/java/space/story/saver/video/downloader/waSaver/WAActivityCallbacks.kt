package space.story.saver.video.downloader.waSaver

import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.lifecycle.lifecycleScope
import callbacks.ResultCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import space.story.saver.video.downloader.AppUtils
import space.story.saver.video.downloader.R

/**
 * Receives activity results for WAActivity, with type choosing how the untyped value is read. Type
 * 0 expects a permission Boolean and reloads media on grant. Type 1 expects a folder-picker
 * result; its tree URI gets persistable read and write access, is stored under WAPath and then
 * loaded. Other types expect a permission map and resume or retry the save held in pendingItem and
 * lastView.
 */
class WAActivityCallbacks(val activity: WAActivity, val type: Int): e.a_2, A0.j_2 {


    override fun onActivityResult(value: Any?) {
        when(type) {

            0 -> {
                // The cast throws if this instance is attached to a launcher whose contract does
                // not return a Boolean, so type must match the launcher.
                val isGranted = value as Boolean
                if (isGranted) {
                    //Permission granted
                    activity.lifecycleScope.launch(Dispatchers.Main) {
                        ReloadMediaCoroutine(activity).run()
                    }
                }  else {
                    // Permission not granted
                    Toast.makeText(activity,activity.getString(R.string.permission_denied), Toast.LENGTH_SHORT).show()
                }
            }

            1 -> {
                val status = value as ActivityResult
                val uri =  status.data?.data // the URI of the result
                if (uri != null) {
                    //Save WhatsApp status path
                    activity.contentResolver.takePersistableUriPermission(uri,Intent.FLAG_GRANT_READ_URI_PERMISSION or
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

                    activity.sharedPreferences
                        .edit()
                        .putString("WAPath",uri.toString())
                        .apply()

                    //Initialize the list of statuses
                    activity.loadStatuses()
                } else {
                    // The picker returned no URI, so only the progress bar is hidden and nothing
                    // is stored.
                    activity.binding.progressBar.visibility = View.GONE
                }
            }

            else -> {
                val results = value as Map<String, Boolean>
                if (!AppUtils.hasMediaPermissions()) {
                    // Permission not granted even after the prompt,
                    //check whether never ask again was tapped
                    if (!activity.shouldShowRequestPermissionRationale(AppUtils.requiredStoragePermissions.first())){
                        AppUtils.showPermissionPrompt(activity,ResultCallback(activity, 17))
                    }  else {
                        //Permission was denied without never ask again, request it again
                        if (activity.pendingItem != null && activity.lastView != null) {
                            activity.saveWithPermission(activity.pendingItem!!,activity.lastView!!)
                        }
                    }
                }  else {
                    //user granted the permissions, proceed to save the clicked status
                    if (activity.pendingItem != null && activity.lastView != null) {
                        activity.saveStatus(activity.pendingItem!!,activity.lastView!!)
                    }
                }
            }
        }
    }

    /**
     * Called through the implemented interface; it only re-runs checkStorageAccess.
     */
    override fun c() {
        activity.checkStorageAccess()
    }
}
