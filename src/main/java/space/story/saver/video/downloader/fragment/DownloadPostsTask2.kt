/*
 * Starts one download per selected post into a folder under the public Downloads directory,
 * creating the folder first if it does not exist.
 */
package space.story.saver.video.downloader.fragment

import android.os.Environment
import com.google.android.exoplayer2.b_2
import com.google.android.exoplayer2.z_2
import com.google.android.gms.internal.measurement.M1_2
import app.data.insert.DownloadedData
import java.io.File
import org.apache.commons.lang3.function.P_2
import space.story.saver.video.downloader.DownloadTask
import space.story.saver.video.downloader.R

fun downloadPosts(host: StoriesFragment, selectedPosts: List<DownloadedData>) {
    val separator = File.separator
    val fullPathDirectory = b_2.m(
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            .absolutePath,
        separator,
        host.getString(R.string.instagram)
    )
    val directoryBaseName = File(fullPathDirectory)
    if (!directoryBaseName.exists()) {
        // create the directory
        directoryBaseName.mkdirs()
    }
    // path always ends in the separator, and every request and DownloadTask below receives this
    // same string.
    val path: String = directoryBaseName.toString() + separator
    val postCount = selectedPosts.size
    for (index in 0 until postCount) {
        val post = selectedPosts[index]
        // Each request gets the post's index, so progress reports can be tied to that post's
        // position in selectedPosts; an empty list still creates the folder but starts nothing.
        M1_2.c(post.mediaUrl, path, post.mediaSaved).I().apply {
            startListener = P_2(23)
            pauseListener = P_2(21)
            progressListener = z_2(host, post, index, 5)
        }.start(DownloadTask(path, post, host, 3))
    }
}
