/*
 * Keeps two views of the DpDownloadedData rows. downloadedList is a LiveData that Room refreshes
 * on every change to that table. dpDataList is a snapshot that loadDpList posts from an IO thread.
 * The constructor builds the tracked list first and then starts the first snapshot load.
 * insertIfAbsent hands the add-if-missing check to InsertIfAbsentJob.
 */
package space.story.saver.video.downloader.viewModel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import space.story.saver.video.downloader.helperClasses.UserInfo
import space.story.saver.video.downloader.roomDatabase.DataDatabase

class DownloadedDataViewModel(application: Application) : AndroidViewModel(application) {

    lateinit var downloadedList: LiveData<List<DpDownloadedData>>

    /** The accounts looked up before, newest first, as loadDpList last read them. */
    val dpDataList = MutableLiveData<List<DpDownloadedData>>()

    init {
        initDatabase(application)
        loadDpList(application)
    }

    /**
     * dpDataList is not tied to the invalidation tracker, so this has to be called again to
     * refresh it. postValue is needed because the query runs off the main thread.
     */
    fun loadDpList(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            dpDataList.postValue(DataDatabase.getDatabase(context).dao().getAll())
        }
    }

    /**
     * getApplication supplies the application context, so the job holds no activity reference.
     */
    suspend fun insertIfAbsent(user: UserInfo) = InsertIfAbsentJob(user, getApplication()).invokeSuspend()

    fun initDatabase(context: Context) {

        val inv = DataDatabase.getDatabase(context)
            .dao()
            .allDb()
            .invalidationTracker

        val tables = arrayOf("DpDownloadedData")

        downloadedList = inv.createLiveData(tables, true) {
            DataDatabase.getDatabase(context)
                .dao()
                .getAll()
        }
    }
}
