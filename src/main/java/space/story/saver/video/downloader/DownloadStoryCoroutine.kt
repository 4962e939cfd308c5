/*
 * Builds the app's folder under the public Downloads directory, then starts a download of mediaUrl
 * into it and hands every post detail to the task that is passed to start.
 */
package space.story.saver.video.downloader

import android.os.Environment
import com.google.android.gms.internal.measurement.M1_2
import app.story.download.StoryDownloadTask
import app.listeners.ListenerAdapter
import org.apache.commons.lang3.function.P_2
import java.io.File

class DownloadStoryCoroutine(private val activity: ViewStoryHighliteActivity, private val userId: String, private val postId: String, private val name: String, private val userName: String, private val profilePic: String, private val caption: String, private val postUrl: String, private val mediaUrl: String, private val mediaThumb: String, private val mediaSaved: String) {
        fun run(){
            val sep = File.separator

            val folder = File("${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath}${sep}${activity.getString(
                R.string.app_name
            )}")
            // mkdirs runs only when the folder is absent, so later downloads reuse the same
            // folder.
            if (!folder.exists()) folder.mkdirs()
            // The path ends in a separator, so appending mediaSaved to it gives the full file path
            // directly.
            val directory = "${folder}$sep"
            // The listeners are set inside apply on the built object before start is called, so
            // they are already in place when the download begins.
            M1_2.c(mediaUrl, directory, mediaSaved).build().apply {
                startListener = P_2(18)
                pauseListener = P_2(19)
                progressListener = ListenerAdapter(activity, 10)
            }.start(StoryDownloadTask(directory, mediaSaved, activity, userId, postId, name, userName, profilePic, caption, postUrl, mediaUrl, mediaThumb))
        }
}
