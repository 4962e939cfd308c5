/*
 * Saves one status file, then either shares it or shows the saved snackbar, depending on isShare.
 * The source and destination are opened per API level: content URIs from API 29 on, plain file
 * paths below it. Nested finally blocks close both streams even when opening the output or copying
 * throws. On any exception the entry at uri.element is removed if it is set, and a retry message
 * is shown.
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

suspend fun saveStatusCoroutine(
    activity: ViewWAMediaActivity,
    status: WAMediaItem,
    uri: Ref.ObjectRef<Uri>,
    savedFile: File,
    isShare: Boolean,
    view: View,
) {
    var error = false
    try {
        val inputStream = if (Build.VERSION.SDK_INT >= 29) {
            activity.contentResolver?.openInputStream(Uri.parse(status.path))
        }else {
            FileInputStream(status.path)
        }

        try {
            val outputStream = if (Build.VERSION.SDK_INT >= 29) {
                activity.contentResolver.openOutputStream(uri.element!!)
            }else {
                FileOutputStream(savedFile)
            }
            try {
                ByteStreams.copy(inputStream, outputStream)
            } finally {
                outputStream?.close()
            }
        } finally {
            inputStream?.close()
        }
    }catch (e: Exception){
        error = true
        // Only the entry at uri.element is deleted here, so a partly written copy does not stay
        // behind there; savedFile itself is not deleted.
        uri.element?.let { activity.contentResolver.delete(it, null, null) }
    }

    if (error) {
        o4.j_2.f(view, "Please try again", -1).h()
    } else {
        if (isShare){
            AppUtils.shareSavedFile(savedFile, activity)
        }else {
            AppUtils.showSavedSnackbar(savedFile, view, activity)
        }
    }
}
