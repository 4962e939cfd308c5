package space.story.saver.video.downloader.roomDatabase

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.k_2
import app.data.insert.DataDatabaseOpenDelegate

/** Room's implementation of DataDatabase, written by hand (no annotation processor) around DataDatabaseOpenDelegate. */
class DataDatabase_Impl : DataDatabase() {
    private val _dataDao = lazy { DataDao(this) }
    private val _userDao = lazy { UserDao(this) }

    override fun createOpenDelegate(): RoomOpenDelegate = DataDatabaseOpenDelegate(this)

    override fun createInvalidationTracker(): InvalidationTracker = k_2(this, "downloadedData", "DpDownloadedData")

    override fun clearAllTables() = performClear(false, "downloadedData", "DpDownloadedData")

    /** The invalidation tracker, as the open delegate reads it. */
    fun e(): k_2 = invalidationTracker as k_2

    override fun dataDao(): DataDao = _dataDao.value

    override fun userDao(): UserDao = _userDao.value
}
