/*
 * Reads run read-only outside a transaction (true, false), and writes run inside one (false,
 * true). getAll blocks the calling thread; the other calls suspend.
 */
package space.story.saver.video.downloader.roomDatabase

import androidx.room.RoomDatabase
import androidx.room.s_2
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import app.data.insert.DownloadedData
import app.data.insert.RecordInserter

/** DAO of the downloadedData table; its queries are the generated pieces s_2(4) and RecordInserter(0). */
class DataDao(@JvmField val db: RoomDatabase) {
    fun allDb(): RoomDatabase = db

    /**
     * Blocks the caller; Room rejects it on the main thread because this database does not allow
     * main-thread queries.
     */
    @Suppress("UNCHECKED_CAST")
    fun getAll(): List<DownloadedData> =
        performBlocking(db, true, false) { s_2(4).apply(it) as List<DownloadedData> }

    suspend fun insert(data: DownloadedData) =
        performSuspending(db, false, true) { RecordInserter(0).insert(it, data) }

    /**
     * Matches by id only; if no row has that id, the statement changes nothing.
     */
    suspend fun deleteData(data: DownloadedData) =
        performSuspending(db, false, true) { connection ->
            connection.prepare("DELETE FROM `downloadedData` WHERE `id` = ?").use {
                // SQLite binds are 1-based, so index 1 fills the single placeholder.
                it.bindLong(1, data.id.toLong())
                // step runs the delete, and use closes the statement even if step throws.
                it.step()
            }
        }

    /** The newest row saved for postId, or null. */
    @Suppress("UNCHECKED_CAST")
    suspend fun getDownloadItem(postId: String): DownloadedData? =
        performSuspending(db, true, false) { connection ->
            (s_2(4).apply(connection) as List<DownloadedData>).firstOrNull { it.postId == postId }
        }
}
