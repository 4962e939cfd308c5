/*
 * Gives a LiveData of story entries that reruns the DAO's getAll query whenever Room reports a
 * change to the downloadedData table. The list is built inside a coroutine on the view model's
 * scope, using the invalidation tracker of the database returned by allDb.
 */
package space.story.saver.video.downloader.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.room.InvalidationTracker
import kotlinx.coroutines.launch
import space.story.saver.video.downloader.roomDatabase.DataDatabase

class DataModelViewModel(application: Application) : AndroidViewModel(application) {
    lateinit var dataModelList: LiveData<List<DataStoryModel>>

    init {
        viewModelScope.launch {
            val invalidationTracker: InvalidationTracker = DataDatabase.getDatabase(application.applicationContext).dataDao().allDb().invalidationTracker
            val observedTables = arrayOf("downloadedData")

            // Passing true runs each recomputation of getAll inside a database transaction.
            dataModelList = invalidationTracker.createLiveData(observedTables, true) {
                DataDatabase.getDatabase(application.applicationContext).dataDao().getAll()
            }
        }
    }
}
