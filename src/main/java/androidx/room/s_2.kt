/*
 * Runs one of several small functions chosen by a: 0 throws, 1 and 2 step a statement, 3 returns
 * Unit, 4 and 5 read whole tables into lists of DownloadedData and UserInfo, 6 deletes every row
 * of one table, 7 draws a random Int, and any other value casts its input to Job. The table
 * branches prepare a statement with h0 on the connection passed as o, resolve column indexes once,
 * and step with e0 until it returns false. They close the statement in finally, so it is released
 * even if mapping a row throws.
 */
package androidx.room

import app.data.insert.DownloadedData
import app.functional.Transform
import kotlin.random.Random
import space.story.saver.video.downloader.helperClasses.UserInfo

// One class backing several small functions; a selects which one runs.
class s_2(@JvmField val a: Int) : Transform {
    /**
     * The RoomDatabase argument is ignored; this constructor always selects branch 0.
     */
    constructor(source: RoomDatabase) : this(0)

    /**
     * The type o must have depends on a: a SQLiteStatement for 1 and 2, and a SQLiteConnection for
     * 4 to 6. A mismatch fails with ClassCastException.
     */
    override fun apply(o: Any?): Any? {
        return when (a) {
            // Branch 0 does nothing but throw NotImplementedError, whatever o is.
            0 -> {
                throw NotImplementedError()
            }
            1 -> {
                val statement = o as androidx.sqlite.SQLiteStatement
                // Performs one e0 step and returns its Boolean, so the caller learns whether a row
                // was produced.
                statement.e0()
            }
            2 -> {
                val statement = o as androidx.sqlite.SQLiteStatement
                buildSet {
                    // Each step that yields a row adds its first column, read as a long and
                    // narrowed to Int. Repeats collapse, so rows 4, 4, 9 give {4, 9}, and no rows
                    // give an empty set.
                    while (statement.e0()) {
                        add(statement.getLong(0).toInt())
                    }
                }
            }
            3 -> {
                // Ignores o and returns Unit.
                Unit
            }
            4 -> {
                // Rows come back newest id first because of ORDER BY id DESC.
                val stmt = (o as androidx.sqlite.SQLiteConnection).h0("SELECT * FROM downloadedData ORDER BY id DESC")
                try {
                    // Indexes are looked up by column name once, before the row loop, and the
                    // getters below read by these positions.
                    val _columnIndexOfId = androidx.room.util.a_2.e(stmt, "id")
                    val _columnIndexOfUserId = androidx.room.util.a_2.e(stmt, "user_id")
                    val _columnIndexOfPostId = androidx.room.util.a_2.e(stmt, "post_id")
                    val _columnIndexOfName = androidx.room.util.a_2.e(stmt, "name")
                    val _columnIndexOfUsername = androidx.room.util.a_2.e(stmt, "usernane")
                    val _columnIndexOfProfilePic = androidx.room.util.a_2.e(stmt, "profilepic")
                    val _columnIndexOfMediaCaption = androidx.room.util.a_2.e(stmt, "mediacaption")
                    val _columnIndexOfPostUrl = androidx.room.util.a_2.e(stmt, "posturl")
                    val _columnIndexOfMediaUrl = androidx.room.util.a_2.e(stmt, "mediaurl")
                    val _columnIndexOfMediaThumb = androidx.room.util.a_2.e(stmt, "mediathumb")
                    val _columnIndexOfMediaSaved = androidx.room.util.a_2.e(stmt, "mediasaved")
                    val _columnIndexOfHighlightTrayTitle = androidx.room.util.a_2.e(stmt, "highlitetraytitle")
                    val _columnIndexOfPercentDownloaded = androidx.room.util.a_2.e(stmt, "percentDownloaded")
                    return ArrayList<DownloadedData>().apply {
                        while (stmt.e0()) {
                            val _item = DownloadedData()
                            // id is read as a long and narrowed to Int without a NULL check.
                            _item.id = stmt.getLong(_columnIndexOfId).toInt()
                            // Each nullable text field becomes null when the column is SQL NULL
                            // and otherwise takes the value read by L.
                            _item.userId =
                                if (stmt.isNull(_columnIndexOfUserId))  null else stmt.L(_columnIndexOfUserId)
                            _item.postId =
                                if (stmt.isNull(_columnIndexOfPostId))  null else stmt.L(_columnIndexOfPostId)
                            _item.name =
                                if (stmt.isNull(_columnIndexOfName))  null else stmt.L(_columnIndexOfName)
                            _item.username =
                                if (stmt.isNull(_columnIndexOfUsername))  null else stmt.L(_columnIndexOfUsername)
                            _item.profilePic =
                                if (stmt.isNull(_columnIndexOfProfilePic))  null else stmt.L(_columnIndexOfProfilePic)
                            _item.mediaCaption =
                                if (stmt.isNull(_columnIndexOfMediaCaption))  null else stmt.L(_columnIndexOfMediaCaption)
                            _item.postUrl =
                                if (stmt.isNull(_columnIndexOfPostUrl))  null else stmt.L(_columnIndexOfPostUrl)
                            _item.mediaUrl =
                                if (stmt.isNull(_columnIndexOfMediaUrl))  null else stmt.L(_columnIndexOfMediaUrl)
                            _item.mediaThumb =
                                if (stmt.isNull(_columnIndexOfMediaThumb))  null else stmt.L(_columnIndexOfMediaThumb)
                            _item.mediaSaved =
                                if (stmt.isNull(_columnIndexOfMediaSaved))  null else stmt.L(_columnIndexOfMediaSaved)
                            _item.highlightTrayTitle =
                                if (stmt.isNull(_columnIndexOfHighlightTrayTitle))  null else stmt.L(_columnIndexOfHighlightTrayTitle)
                            // percentDownloaded has no NULL check and keeps only the low 8 bits
                            // after narrowing: 100 stays 100, while 300 becomes 44.
                            _item.percentDownloaded = stmt.getLong(_columnIndexOfPercentDownloaded).toInt().toByte()
                            add(_item)
                        }
                    }
                } finally {
                    stmt.close()
                }
            }
            5 -> {
                val stmt = (o as androidx.sqlite.SQLiteConnection).h0("SELECT * FROM DpDownloadedData ORDER BY id DESC")
                try {
                    val _columnIndexOfId = androidx.room.util.a_2.e(stmt, "id")
                    // The pk field is filled from the user_id column.
                    val _columnIndexOfPk = androidx.room.util.a_2.e(stmt, "user_id")
                    val _columnIndexOfUsername = androidx.room.util.a_2.e(stmt, "username")
                    val _columnIndexOfFullName = androidx.room.util.a_2.e(stmt, "fullname")
                    val _columnIndexOfIsPrivate = androidx.room.util.a_2.e(stmt, "isprivate")
                    val _columnIndexOfProfilePicUrl = androidx.room.util.a_2.e(stmt, "profilepicurl")
                    val _columnIndexOfProfilePicId = androidx.room.util.a_2.e(stmt, "profilepicid")
                    val _columnIndexOfIsVerified = androidx.room.util.a_2.e(stmt, "isverified")
                    return ArrayList<UserInfo>().apply {
                        while (stmt.e0()) {
                            val _item = UserInfo()
                            _item.id = stmt.getLong(_columnIndexOfId).toInt()
                            _item.pk = if (stmt.isNull(_columnIndexOfPk))  null else stmt.L(_columnIndexOfPk)
                            _item.username = if (stmt.isNull(_columnIndexOfUsername))  null else stmt.L(_columnIndexOfUsername)
                            _item.fullName = if (stmt.isNull(_columnIndexOfFullName))  null else stmt.L(_columnIndexOfFullName)
                            // These flags are null for SQL NULL and otherwise true for any nonzero
                            // value, so 0 gives false and 1 or 2 give true.
                            _item.isPrivate = if (stmt.isNull(_columnIndexOfIsPrivate))  null else stmt.getLong(_columnIndexOfIsPrivate).toInt() != 0
                            _item.profilePicUrl = if (stmt.isNull(_columnIndexOfProfilePicUrl))  null else stmt.L(_columnIndexOfProfilePicUrl)
                            _item.profilePicId = if (stmt.isNull(_columnIndexOfProfilePicId))  null else stmt.L(_columnIndexOfProfilePicId)
                            _item.isVerified = if (stmt.isNull(_columnIndexOfIsVerified))  null else stmt.getLong(_columnIndexOfIsVerified).toInt() != 0
                            add(_item)
                        }
                    }
                } finally {
                    stmt.close()
                }
            }
            6 -> {
                // Deletes every row of DpDownloadedData; a single e0 step runs the statement, and
                // the branch returns null.
                val stmt = (o as androidx.sqlite.SQLiteConnection).h0("DELETE FROM DpDownloadedData")
                try {
                    stmt.e0()
                    return null
                } finally {
                    stmt.close()
                }
            }
            7 -> {
                // The sum uses Int arithmetic and can wrap: Int.MAX_VALUE plus 65536 gives
                // Int.MIN_VALUE plus 65535, so the result may be any Int.
                return Random.Default.nextInt() + 65536
            }
            else -> {
                // Returns o when it is a kotlinx.coroutines.Job, otherwise null.
                return o as? kotlinx.coroutines.Job
            }
        }
    }
}
