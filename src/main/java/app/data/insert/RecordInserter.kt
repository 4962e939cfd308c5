/*
 * Writes one row into either the downloadedData or the DpDownloadedData table, depending on the
 * kind given at construction. insert picks the SQL text for that kind and prepares it on the
 * connection. It then hands the statement to bind, which fills every placeholder from the entity,
 * and steps it once. bind must follow the placeholder order of the matching SQL, so a column list
 * and its index numbers have to change together.
 */
package app.data.insert

import androidx.room.PooledConnection
import androidx.room.s_2
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import space.story.saver.video.downloader.helperClasses.UserInfo

/**
 * kind is fixed per instance: 0 means DownloadedData rows and any other number means UserInfo
 * rows, so one instance never mixes the two.
 */
class RecordInserter(@JvmField val kind: Int) {

    companion object {
        @JvmStatic
        suspend fun runSuspend(database: PooledConnection, sql: String) {
            database.a(sql, s_2(1))
        }
    }

    /**
     * Fills placeholders 1 to 13 (kind 0) or 1 to 8 (other kinds) by position. value must be the
     * type that kind expects, or the cast throws ClassCastException. Nullable text fields become
     * SQL NULL, not an empty string.
     */
    fun bind(statement: SQLiteStatement, value: Any?) {
        when (this.kind) {
            0 -> {
                val entity = value as DownloadedData
                // The id is bound as it is, including 0. The SQL's nullif(?, 0) then turns 0 into
                // NULL, so id 0 inserts NULL while id 7 inserts 7.
                statement.bindLong(1, entity.id.toLong())
                if (entity.userId == null) statement.bindNull(2) else statement.bindText(2, entity.userId!!)
                if (entity.postId == null) statement.bindNull(3) else statement.bindText(3, entity.postId!!)
                if (entity.name == null) statement.bindNull(4) else statement.bindText(4, entity.name!!)
                if (entity.username == null) statement.bindNull(5) else statement.bindText(5, entity.username!!)
                if (entity.profilePic == null) statement.bindNull(6) else statement.bindText(6, entity.profilePic!!)
                if (entity.mediaCaption == null) statement.bindNull(7) else statement.bindText(7, entity.mediaCaption!!)
                if (entity.postUrl == null) statement.bindNull(8) else statement.bindText(8, entity.postUrl!!)
                if (entity.mediaUrl == null) statement.bindNull(9) else statement.bindText(9, entity.mediaUrl!!)
                if (entity.mediaThumb == null) statement.bindNull(10) else statement.bindText(10, entity.mediaThumb!!)
                if (entity.mediaSaved == null) statement.bindNull(11) else statement.bindText(11, entity.mediaSaved!!)
                if (entity.highlightTrayTitle == null) statement.bindNull(12) else statement.bindText(12, entity.highlightTrayTitle!!)
                // percentDownloaded is bound as an integer in the last slot, 13, and is never
                // NULL.
                statement.bindLong(13, entity.percentDownloaded.toLong())
            }
            else -> {
                val entity = value as UserInfo
                statement.bindLong(1, entity.id.toLong())
                if (entity.pk == null) statement.bindNull(2) else statement.bindText(2, entity.pk!!)
                if (entity.username == null) statement.bindNull(3) else statement.bindText(3, entity.username!!)
                if (entity.fullName == null) statement.bindNull(4) else statement.bindText(4, entity.fullName!!)
                // A nullable Boolean has three outcomes: true stores 1, false stores 0 and null
                // stores SQL NULL, so an unknown flag stays distinct from false.
                val isPrivate = when (entity.isPrivate) {
                    true -> 1
                    false -> 0
                    else -> null
                }
                if (isPrivate == null) statement.bindNull(5) else statement.bindLong(5, isPrivate.toLong())
                if (entity.profilePicUrl == null) statement.bindNull(6) else statement.bindText(6, entity.profilePicUrl!!)
                if (entity.profilePicId == null) statement.bindNull(7) else statement.bindText(7, entity.profilePicId!!)
                val isVerified = when (entity.isVerified) {
                    true -> 1
                    false -> 0
                    else -> null
                }
                if (isVerified == null) statement.bindNull(8) else statement.bindLong(8, isVerified.toLong())
            }
        }
    }

    /**
     * A null value returns before any statement is prepared, so nothing is written.
     */
    fun insert(connection: SQLiteConnection, value: Any?) {
        if (value == null) return
        val sql = when (kind) {
            // INSERT OR ABORT makes a constraint conflict fail this statement instead of replacing
            // or skipping the existing row.
            0 -> "INSERT OR ABORT INTO `downloadedData` (`id`,`user_id`,`post_id`,`name`,`usernane`,`profilepic`,`mediacaption`,`posturl`,`mediaurl`,`mediathumb`,`mediasaved`,`highlitetraytitle`,`percentDownloaded`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)"
            else -> "INSERT OR ABORT INTO `DpDownloadedData` (`id`,`user_id`,`username`,`fullname`,`isprivate`,`profilepicurl`,`profilepicid`,`isverified`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"
        }
        // use closes the prepared statement even when bind or step throws.
        connection.prepare(sql).use { statement ->
            bind(statement, value)
            // A single step runs the insert, and nothing is read back.
            statement.step()
        }
    }
}
