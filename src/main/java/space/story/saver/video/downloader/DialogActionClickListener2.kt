/*
 * Handles a dialog button press, with kind choosing both the action and the type that target is
 * cast to; the which index is ignored. Kind 0 (SavedGalleryActivity) and any other kind
 * (SavedWAActivity) delete the selected WAMediaItem files. Kind 1 clears a DpActivity cache on an
 * IO coroutine, and kind 2 cancels a split install in HomeFragment and closes its progress dialog.
 * The delete paths first try File.delete; files it cannot remove are looked up in MediaStore by
 * display name and sent as one system delete request through resultLauncher1. Only when no delete
 * fails does the screen show a count, end selection and reload.
 */
package space.story.saver.video.downloader

import android.content.DialogInterface
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.app.PendingIntent
import android.app.RecoverableSecurityException
import android.content.ContentUris
import android.widget.Toast
import androidx.activity.result.IntentSenderRequest
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import space.story.saver.video.downloader.dpDownload.ClearCache
import space.story.saver.video.downloader.dpDownload.DpActivity
import space.story.saver.video.downloader.fragment.HomeFragment
import space.story.saver.video.downloader.waSaver.SavedWAActivity
import space.story.saver.video.downloader.waSaver.WAMediaItem

class DialogActionClickListener2(@JvmField val target: Any, @JvmField val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                val activity = target as SavedGalleryActivity
                // deleteList only feeds the count in the toast; failedDeletes holds files that
                // File.delete could not remove.
                val deleteList = ArrayList<WAMediaItem>()
                val failedDeletes = ArrayList<WAMediaItem>()
                for (item: WAMediaItem in activity.selectedItems) {
                    // Items whose file is already gone go into neither list, so with three
                    // selected, one missing and two deleted, the toast reports 2.
                    if (item.file.exists()) {
                        val deleted: Boolean = item.file.delete()
                        if (!deleted) {
                            failedDeletes.add(item)
                        } else {
                            deleteList.add(item)
                        }
                    }
                }
                // One failure sends the whole batch down the MediaStore path, and this branch then
                // skips the toast, selection clearing and reload.
                if (!failedDeletes.isEmpty()) {
                    val uriList = ArrayList<Uri>()
                    for (item: WAMediaItem in failedDeletes) {
                        val title = item.title
                        val contentUri: Uri
                        // A title ending in mp4, such as clip.mp4, is looked up among videos; any
                        // other title, such as photo.jpg, is looked up among images.
                        contentUri = if (title.endsWith("mp4")) {
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        } else {
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        }
                        // Rows are matched by display name, with the title bound through
                        // selectionArgs rather than pasted into the query.
                        val selection =
                            if (title.endsWith("mp4")) "_display_name=?" else "_display_name=?"
                        val selectionArgs =
                            arrayOf(title)
                        val projection =
                            if (title.endsWith("mp4")) arrayOf(MediaStore.Video.Media._ID) else arrayOf(
                                MediaStore.Images.Media._ID
                            )
                        val cursor = activity.contentResolver.query(contentUri, projection, selection, selectionArgs, null)
                        var fileUri: Uri? = null
                        // Only the first matching row is used; a null cursor or no match leaves
                        // this item out of the request.
                        if (cursor != null && cursor.moveToFirst()) {
                            val mediaId = cursor.getLong(0)
                            fileUri = ContentUris.withAppendedId(contentUri, mediaId)
                        }
                        // Closed whether or not a row was found.
                        cursor?.close()
                        if (fileUri != null) {
                            uriList.add(fileUri)
                        }
                    }
                    var editIntentSender: PendingIntent? = null
                    try {
                        // createDeleteRequest needs API 30; below that the try body does nothing,
                        // editIntentSender stays null and nothing is launched.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            // One PendingIntent covers every collected URI, so the user confirms
                            // the whole batch in a single system dialog.
                            editIntentSender =
                                (MediaStore.createDeleteRequest(activity.contentResolver, ArrayList<Uri>(uriList.toMutableList())))
                        }
                    } catch (securityException: Exception) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // A RecoverableSecurityException carries a user action whose
                            // PendingIntent is launched instead.
                            if (securityException is RecoverableSecurityException) {
                                editIntentSender = securityException.userAction.actionIntent
                            }
                        }
                    }
                    // The outcome of the system confirmation comes back through resultLauncher1,
                    // not through this listener.
                    if (editIntentSender != null) {
                        activity.resultLauncher1.launch(
                            IntentSenderRequest.Builder(editIntentSender.intentSender).build()
                        )
                    }
                } else {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.files_deleted, deleteList.size),
                        Toast.LENGTH_SHORT
                    ).show()
                    // Clearing the selection and finishing the action mode end selection before
                    // loadSavedFiles refreshes the list.
                    activity.selectedItems.clear()
                    if (activity.actionMode != null) {
                        activity.actionMode?.finish()
                    }
                    activity.viewModel.loadSavedFiles()
                }
            }

            1 -> {
                val activity = target as DpActivity
                // The ClearCache call runs on the IO dispatcher, off the main thread, and the
                // coroutine is cancelled if the activity's lifecycle ends.
                activity.lifecycleScope.launch(Dispatchers.IO) { ClearCache(activity) }
            }

            2 -> {
                val fragment = target as HomeFragment
                // The dialog is dismissed and the message shown as soon as cancelInstall() returns.
                fragment.splitInstallManager.cancelInstall(fragment.fetchCount)
                fragment.dismissProgressDialog()
                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.history_cleared), Toast.LENGTH_SHORT).show()
            }

            else -> {
                // Follows the same steps as kind 0 for SavedWAActivity, differing only in the
                // statuses_deleted message and in reloading through loadFiles.
                val activity = target as SavedWAActivity
                val deleteList = ArrayList<WAMediaItem>()
                val failedDeletes = ArrayList<WAMediaItem>()
                for (item: WAMediaItem in activity.selectedItems) {
                    if (item.file.exists()) {
                        val deleted: Boolean = item.file.delete()
                        if (!deleted) {
                            failedDeletes.add(item)
                        } else {
                            deleteList.add(item)
                        }
                    }
                }
                // As in kind 0, a single failed delete replaces the toast and reload with a
                // MediaStore delete request.
                if (!failedDeletes.isEmpty()) {
                    val uriList = ArrayList<Uri>()
                    for (item: WAMediaItem in failedDeletes) {
                        val title = item.title
                        val contentUri: Uri
                        contentUri = if (title.endsWith("mp4")) {
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        } else {
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        }
                        val selection =
                            if (title.endsWith("mp4")) "_display_name=?" else "_display_name=?"
                        val selectionArgs =
                            arrayOf(title)
                        val projection =
                            if (title.endsWith("mp4")) arrayOf(MediaStore.Video.Media._ID) else arrayOf(
                                MediaStore.Images.Media._ID
                            )
                        val cursor = activity.contentResolver.query(contentUri, projection, selection, selectionArgs, null)
                        var fileUri: Uri? = null
                        if (cursor != null && cursor.moveToFirst()) {
                            val mediaId = cursor.getLong(0)
                            fileUri = ContentUris.withAppendedId(contentUri, mediaId)
                        }
                        cursor?.close()
                        if (fileUri != null) {
                            uriList.add(fileUri)
                        }
                    }
                    var editIntentSender: PendingIntent? = null
                    try {
                        // Below API 30 nothing is requested or launched.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            editIntentSender =
                                (MediaStore.createDeleteRequest(activity.contentResolver, ArrayList<Uri>(uriList.toMutableList())))
                        }
                    } catch (securityException: Exception) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            if (securityException is RecoverableSecurityException) {
                                editIntentSender = securityException.userAction.actionIntent
                            }
                        }
                    }
                    if (editIntentSender != null) {
                        activity.resultLauncher1.launch(
                            IntentSenderRequest.Builder(editIntentSender.intentSender).build()
                        )
                    }
                } else {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.statuses_deleted, deleteList.size),
                        Toast.LENGTH_SHORT
                    ).show()
                    activity.selectedItems.clear()
                    if (activity.actionMode != null) {
                        activity.actionMode?.finish()
                    }
                    // Runs only when every existing selected file was deleted directly.
                    activity.viewModel.loadFiles()
                }
            }
        }
    }

}
