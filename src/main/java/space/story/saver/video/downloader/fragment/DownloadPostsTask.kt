/*
 * Saves each selected post into a folder named after the app under the public Downloads directory,
 * starting one download request per post with the fragment, the post and its list index attached.
 */
package space.story.saver.video.downloader.fragment

import android.os.Environment
import app.data.insert.DownloadedData
import space.story.saver.video.downloader.DownloadTask
import space.story.saver.video.downloader.R
import java.io.File

fun downloadPosts(fragment: ReelsFragment, selectedPosts: List<DownloadedData>) {
    val separator = File.separator
    val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        .absolutePath + separator + fragment.getString(R.string.app_name)
    // The folder is created on first use, including any missing parent directories.
    val folder = File(path).apply {
        if (!exists()) {
            mkdirs()
        }
    }
    // dirPath always ends with the separator, for example .../Download/<app name>/, and is passed
    // to every request with the post's mediaUrl and mediaSaved.
    val dirPath = "$folder$separator"
    selectedPosts.indices.forEach { index ->
        val post = selectedPosts[index]
        val request = com.google.android.gms.internal.measurement.M1_2.c(post.mediaUrl, dirPath, post.mediaSaved).build()
        request.onStartOrResumeListener = org.apache.commons.lang3.function.P_2(23)
        request.onPauseListener = org.apache.commons.lang3.function.P_2(21)
        // The loop index goes to the progress listener together with the fragment and the post.
        request.onProgressListener = com.google.android.exoplayer2.z_2(fragment, post, index, 4)
        request.start(DownloadTask(dirPath, post, fragment, 2))
    }
}
