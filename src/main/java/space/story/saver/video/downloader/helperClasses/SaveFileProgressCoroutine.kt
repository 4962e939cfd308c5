/*
 * Shows a progress dialog, copies a file on the IO dispatcher, records the post through
 * MediaHelper.savePost with mp3SaveName, shows a success toast and closes the dialog.
 */
package space.story.saver.video.downloader.helperClasses

import android.app.ProgressDialog
import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.data.insert.DownloadedData
import space.story.saver.video.downloader.R

suspend fun DownloadsAdapter.saveFileProgress(
    mProgressDialog: ProgressDialog,
    currentDataPosition: DownloadedData,
    mp3SaveName: String,
    path: String,
    dstPath: String
) {
    mProgressDialog.show()
    // withContext suspends here until the copy finishes, then resumes on the caller's context so
    // the later UI calls run there.
    withContext(Dispatchers.IO) { copyFileCoroutine(path, dstPath) }
    MediaHelper.savePost(
        context, "",
        "", currentDataPosition.username, currentDataPosition.name, currentDataPosition.profilePic, currentDataPosition.mediaCaption,
        currentDataPosition.postUrl, currentDataPosition.mediaUrl, currentDataPosition.mediaThumb, mp3SaveName
    )
    Toast.makeText(
        activity, context.getString(R.string.media_saved),
        Toast.LENGTH_SHORT
    ).show()
    // Guarded so dismiss runs only while the dialog is still on screen.
    if (mProgressDialog.isShowing) mProgressDialog.dismiss()
}
