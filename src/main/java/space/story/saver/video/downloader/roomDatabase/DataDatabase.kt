package space.story.saver.video.downloader.roomDatabase

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * The app's one database: downloadedData (downloaded media) and DpDownloadedData (accounts looked up).
 * DataDatabase_Impl is its hand-written Room implementation around the generated pieces in app.data.insert.
 */
abstract class DataDatabase : RoomDatabase() {
    abstract fun dataDao(): DataDao
    abstract fun userDao(): UserDao

    // The same two DAOs under the names other callers use.
    fun dao(): UserDao = userDao()
    fun mediaDao(): DataDao = dataDao()
    fun postDao(): DataDao = dataDao()

    companion object {
        @Volatile
        private var INSTANCE: DataDatabase? = null

        @JvmStatic
        fun getDatabase(context: Context): DataDatabase =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(context.applicationContext, DataDatabase::class.java, "data_database")
                    .build().also { INSTANCE = it }
            }

        @JvmStatic
        fun getInstance(context: Context): DataDatabase = getDatabase(context)
    }
}
