/*
 * Builds a download into an app-named subfolder of the public Downloads folder and attaches start,
 * pause and cancel listeners. It then starts the download with a DownloadResultListener that
 * receives the folder, file name, activity and share flag.
 */
package space.story.saver.video.downloader.dpDownload

import android.os.Environment

import com.google.android.gms.internal.measurement.M1_2

import common.DownloadResultListener

import java.io.File

import org.apache.commons.lang3.function.P_2

import space.story.saver.video.downloader.R

suspend fun DpDownResActivity.downloadFile(url: String, filename: String, isShare: Boolean) {
    val root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        .absolutePath + File.separator + getString(R.string.app_name)
    val mediaStorageDir = File(root)
    if (!mediaStorageDir.exists()) {
        mediaStorageDir.mkdirs()
    }
    // destinationInfo is the folder path ending in a separator, e.g. "<Downloads>/<app name>/".
    val destinationInfo = mediaStorageDir.toString() + File.separator
    val request = M1_2
        .c(url, destinationInfo, filename)
        .I()
    // Listeners are attached before start is called; DownloadCallbacks shows the activity's dialog
    // whenever the download starts or resumes.
    request.onStartOrResumeListener = DownloadCallbacks(this)
    request.onPauseListener = P_2(21)
    request.cancelListener = P_2(22)
    request.start(DownloadResultListener(destinationInfo, filename, this, isShare))
}
