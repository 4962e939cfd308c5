/*
 * Encodes the bitmap as PNG on the IO dispatcher and writes it to a file named with the current
 * time, in the directory stored under PATH. Any exception along the way becomes a failure result.
 * On success, a TaskRunnable for the file runs on the main looper one second later. On failure, a
 * toast is shown and the activity's alertDialog is dismissed if it is open.
 */
package space.story.saver.video.downloader.imageeditor

import android.content.SharedPreferences
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import space.story.saver.video.downloader.R
import space.story.saver.video.downloader.helperClasses.TaskRunnable

suspend fun Bitmap.saveBitmapAndNotifyCoroutine(activity: ImageEditActivity) {
    val result = withContext(Dispatchers.IO) {
        runCatching {
            val byteArrayOutputStream = ByteArrayOutputStream()
            compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
            // A missing PATH makes !! throw, and runCatching turns that into the failure branch.
            val path = (activity.preferenceManager.target as SharedPreferences).getString("PATH", null)!!
            val directory = File(path)
            if (!directory.exists()) directory.mkdirs()
            val file = File(directory, "${System.currentTimeMillis()}.jpg")
            file.createNewFile()
            FileOutputStream(file).use {
                it.write(byteArrayOutputStream.toByteArray())
            }
            file
        }
    }

    if (result.isSuccess) {
        val file = result.getOrThrow()
        Handler(Looper.getMainLooper()).postDelayed(
            TaskRunnable(activity, 2, file),
            1000
        )
    } else if (result.isFailure) {
        Toast.makeText(activity, activity.getString(R.string.save_failed), Toast.LENGTH_SHORT).show()
        if (activity.alertDialog.isShowing) {
            activity.alertDialog.dismiss()
        }
    }
}
