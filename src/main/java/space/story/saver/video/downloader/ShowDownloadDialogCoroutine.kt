/*
 * Saves the activity's current split images to a folder under the public Downloads directory and
 * reports the result with snackbars. invokeSuspend shows a notice and runs saveSplitImages on the
 * IO dispatcher. Back on the caller's context, it reads saveError, which the save loop sets
 * whenever an image fails. On success, the snackbar offers a view action handled by
 * GridResultClickListener.
 */
package space.story.saver.video.downloader

import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Environment
import android.view.View
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

class ShowDownloadDialogCoroutine(private val parentView: View, private val activity: GridResultActivity) {
    private var saveError: Exception? = null

    suspend fun invokeSuspend() {
        // -1 is Snackbar.LENGTH_SHORT.
        Snackbar.make(parentView, activity.getString(R.string.downloading), -1).show()
        withContext(Dispatchers.IO) { saveSplitImages() }
        // A single failed image is enough to show the failure message, even if the other images
        // were written.
        if (saveError != null) {
            Snackbar.make(parentView, activity.getString(R.string.save_failed), -1).show()
            return
        }

        val make = Snackbar.make(parentView, activity.getString(R.string.downloaded_successfully), -1)
        val gridResultClickListener = GridResultClickListener(activity, 2)
        make.setAction(make.context.getText(R.string.view), gridResultClickListener)
        make.show()
    }

    // Writes every split image as a PNG into Downloads/<app name>, numbered from the last part down
    private fun saveSplitImages() {
        // Every file from one run shares this timestamp prefix.
        val timestamp = System.currentTimeMillis().toString()
        var number = activity.curSplitImages.size
        val count = activity.curSplitImages.size

        // number stays at the list size for i = 0 and drops by one after that. With three images,
        // i = 0, 1, 2 give names ending _3, _2 and _1.
        for (i in 0 until count) {
            if (i != 0) {
                number--
            }
            val fileName = timestamp + "_" + number + ".png"
            val bitmap = activity.curSplitImages[i]!!

            try {
                val str = File.separator
                val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath + str + activity.getString(R.string.app_name))
                if (!folder.exists()) {
                    folder.mkdirs()
                }
                val createFile = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath + str + activity.getString(R.string.app_name) + str + fileName)

                createFile.createNewFile()
                val byteArrayOutputStream = ByteArrayOutputStream()
                // PNG is lossless, so the quality argument 0 is ignored. The whole encoded image
                // is held in memory before it is written.
                bitmap.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream)
                val byteArray = byteArrayOutputStream.toByteArray()
                val fileOutputStream = FileOutputStream(createFile)
                fileOutputStream.use {
                    fileOutputStream.write(byteArray)
                    fileOutputStream.flush()
                }
                try {
                    // A scan error is swallowed and does not set saveError.
                    MediaScannerConnection.scanFile(activity, arrayOf(createFile.absolutePath), null, MediaScanListener(1))
                } catch (unused: Exception) {
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // The loop goes on after a failure, and saveError keeps only the most recent
                // exception.
                saveError = e
            }
        }
    }
}
