/*
 * Reads run read-only outside a transaction, and writes run inside one. getAllQuery and
 * singleInsertQuery only forward to getUsersById and insertUser, so both names reach the same
 * statements.
 */
package space.story.saver.video.downloader.roomDatabase

import androidx.room.RoomDatabase
import androidx.room.s_2
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import app.data.insert.RecordInserter
import app.data.insert.UserDataQuery
import space.story.saver.video.downloader.helperClasses.UserInfo

/** DAO of the DpDownloadedData table (accounts looked up); its queries are the generated pieces s_2(5), s_2(6), UserDataQuery(0) and RecordInserter(1). */
class UserDao(@JvmField val db: RoomDatabase) {
    fun allDb(): RoomDatabase = db

    /**
     * Blocks the caller; Room rejects it on the main thread.
     */
    @Suppress("UNCHECKED_CAST")
    fun getAll(): List<UserInfo> =
        performBlocking(db, true, false) { s_2(5).apply(it) as List<UserInfo> }

    @Suppress("UNCHECKED_CAST")
    suspend fun getUsersById(userId: String): List<UserInfo> =
        performSuspending(db, true, false) { UserDataQuery(userId, 0).apply(it) as List<UserInfo> }

    suspend fun getAllQuery(userId: String): List<UserInfo> = getUsersById(userId)

    suspend fun insertUser(user: UserInfo) =
        performSuspending(db, false, true) { RecordInserter(1).insert(it, user) }

    suspend fun singleInsertQuery(user: UserInfo) = insertUser(user)

    /**
     * The braces make this return Unit, whatever the query piece yields.
     */
    suspend fun deleteAllUsers() {
        performSuspending(db, false, true) { s_2(6).apply(it) }
    }
}
