package space.story.saver.video.downloader.viewModel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import space.story.saver.video.downloader.roomDatabase.DataDatabase

class DownloadedDataViewModel(application: Application) : AndroidViewModel(application) {

    lateinit var downloadedList: LiveData<List<DpDownloadedData>>

    init {
        // Runs during construction so downloadedList is assigned before any observer reads it.
        initDatabase(application)
    }

    fun initDatabase(context: Context) {

        val inv = DataDatabase.getDatabase(context)
            .dao()
            .allDb()
            .invalidationTracker

        val tables = arrayOf("DpDownloadedData")

        // Any change to the DpDownloadedData table re-runs getAll and emits the new list; true
        // wraps each query in a transaction.
        downloadedList = inv.createLiveData(tables, true) {
            DataDatabase.getDatabase(context)
                .dao()
                .getAll()
        }
    }
}
