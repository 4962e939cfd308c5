/*
 * Copies one status file to a save location, then reports the result on the given view. On API 29
 * and above, status.path is read as a content URI and uri.element is written through the content
 * resolver. Below API 29, status.path and savedFile are plain file paths. Any exception while
 * opening or copying shows a retry message instead of the saved snackbar and the save count
 * update.
 */
package space.story.saver.video.downloader.waSaver

import android.net.Uri
import android.os.Build
import android.view.View
import com.google.common.io.ByteStreams
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlin.jvm.internal.Ref
import space.story.saver.video.downloader.AppUtils
import space.story.saver.video.downloader.R

suspend fun copyStatusCoroutine(
    activity: WAActivity,
    status: WAMediaItem,
    uri: Ref.ObjectRef<Uri>,
    savedFile: File,
    view: View,
) {
    var error = false
    try {
        val inputStream = if (Build.VERSION.SDK_INT >= 29) {
            activity.contentResolver?.openInputStream(Uri.parse(status.path))
        }else {
            FileInputStream(status.path)
        }

        inputStream.use { input ->
            val outputStream = if (Build.VERSION.SDK_INT >= 29) {
                // On API 29 and above, uri.element must be set before this call; a null here
                // throws and ends in the retry message.
                activity.contentResolver.openOutputStream(uri.element!!)
            }else {
                FileOutputStream(savedFile)
            }
            outputStream.use { output ->
                ByteStreams.copy(input, output)
            }
        }
    }catch (e: Exception){
        error = true
    }

    if (error) {
        o4.j_2.f(view, activity.getString(R.string.please_try_again), -1).h()
    }else {
        AppUtils.showSavedSnackbar(savedFile, view, activity)
        activity.recordSaveCount()
    }
}
