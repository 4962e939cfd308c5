/*
 * Publishes the saved statuses folder as LiveData. Construction runs loadFiles once. It creates
 * the Whatsapp Status folder under the folder returned by AppUtils.createDcimFolder if that folder
 * is absent, wraps each entry as a WAMediaItem and posts the list. Later calls republish the list.
 */
package space.story.saver.video.downloader.waSaver

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import java.io.File
import java.util.Collections
import space.story.saver.video.downloader.AppUtils
import space.story.saver.video.downloader.R

class StatusFilesViewModel(application: Application) : AndroidViewModel(application) {
    val files: MutableLiveData<ArrayList<WAMediaItem>> = MutableLiveData<ArrayList<WAMediaItem>>()

    init {
        loadFiles()
    }

    fun loadFiles() {
        val folder: File =
            AppUtils.createDcimFolder(getApplication<Application>().applicationContext.getString(R.string.app_name))
        val saveDir = File(folder.absolutePath + "/Whatsapp Status")

        if (!saveDir.exists()) saveDir.mkdirs()

        val files: Array<File?>? = saveDir.listFiles()

        val wMediaItems: ArrayList<WAMediaItem> = ArrayList<WAMediaItem>()

        if (files != null && files.isNotEmpty()) {
            for (d in files) {
                val item: WAMediaItem = WAMediaItem()
                item.file = d!!
                item.title = d.name
                item.path = d.absolutePath

                wMediaItems.add(item)
            }

            // Inverts whatever order listFiles returned; for example a listing A, B, C is
            // published as C, B, A.
            Collections.reverse(wMediaItems)
        }

        // Assigning value needs the main thread, so loadFiles must be called there.
        this.files.value = (wMediaItems)
    }
}
