/*
 * Lists the mp3, jpg and mp4 files in the app-named folder under the public Downloads directory
 * and publishes them as WAMediaItem entries through savedFiles. Loading runs once at construction
 * and again on each call to loadSavedFiles. It runs on the calling thread, since value is set
 * directly rather than posted.
 */
package space.story.saver.video.downloader.viewModel

import android.app.Application
import android.os.Environment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import java.io.File
import java.util.ArrayList
import java.util.Collections
import space.story.saver.video.downloader.R
import space.story.saver.video.downloader.waSaver.WAMediaItem

class SavedWAViewModel(application: Application) : AndroidViewModel(application) {
    val savedFiles = MutableLiveData<List<WAMediaItem>>()

    init {
        loadSavedFiles()
    }

    fun loadSavedFiles() {
        val list = ArrayList<WAMediaItem>()
        File("${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath}${File.separator}${getApplication<Application>().applicationContext.getString(R.string.app_name)}/").listFiles()?.let {
            for (file in it) {
                // The match is on the end of the path and ignores case, so "clip.MP4" is kept and
                // "clip.txt" is skipped.
                if (file.path.endsWith("mp3", true) || file.path.endsWith(
                        "jpg", true) || file.path.endsWith("mp4", true)) {
                    WAMediaItem().apply {
                        this.file = file
                        this.title = file.name
                        this.path = file.absolutePath
                        list.add(this)
                    }
                }
            }
            // File.listFiles gives no guaranteed order, so the reversed list is only the reverse
            // of whatever order it returned.
            Collections.reverse(list)
        }

        // When the folder is missing or cannot be listed, listFiles returns null and an empty list
        // is set.
        savedFiles.value = list
    }
}
