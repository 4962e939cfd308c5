/*
 * Saves each selected post into a folder named after the app inside the public Downloads
 * directory, creating it when missing. For every DownloadedData it builds a download from the
 * post's mediaUrl, that directory and its mediaSaved name, and attaches start, pause and progress
 * listeners. It then starts the download with a type 0 DownloadTask, whose runDownload scans the
 * file, launches the save and takes one credit from the activity.
 */
package space.story.saver.video.downloader

import android.os.Environment
import com.google.android.exoplayer2.z_2
import com.google.android.gms.internal.measurement.M1_2
import kotlinx.coroutines.CoroutineScope
import app.data.insert.DownloadedData
import org.apache.commons.lang3.function.P_2
import java.io.File

class SaveSelectedPostsJob(activity: AllHighliteActivity, selectedPosts: List<DownloadedData>) {
    val activity: AllHighliteActivity
    private val selectedPosts: List<DownloadedData>

    init {
        this.activity = activity
        this.selectedPosts = selectedPosts
    }

    suspend operator fun invoke(scope: CoroutineScope) {
        val downloadDir = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath
                    + File.separator + this.activity.getString(R.string.app_name)
        )

        if (!downloadDir.exists()) {
            downloadDir.mkdirs()
        }

        // The trailing separator yields a directory string such as ".../Download/AppName/", which
        // is shared by the download request and the DownloadTask's source.
        val saveDir = downloadDir.toString() + File.separator

        for (index in 0 until selectedPosts.size) {
            val media = selectedPosts[index]
            val task = M1_2.c(media.mediaUrl, saveDir, media.mediaSaved).build()
            task.onStartListener = P_2(13)
            task.onPauseListener = P_2(14)
            task.onProgressListener = z_2(activity, media, index, 2)

            task.start(DownloadTask(saveDir, media, activity, 0))
        }
    }
}
