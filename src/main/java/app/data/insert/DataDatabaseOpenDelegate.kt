/*
 * Holds the schema of a SQLite database with two tables, downloadedData and DpDownloadedData, as
 * create and drop statements plus an expected-column description used to check an existing file.
 * Every method works directly on the SQLiteConnection passed in. None keeps state of its own
 * beyond the database reference, through which the open step reaches a shared refresh flag.
 * Creating the tables also records a hash string in room_master_table, and that string is the same
 * one passed as the superclass's second argument. The column lists in the create statements and in
 * the validation must be kept in agreement, since validation compares the live tables against the
 * latter.
 */
package app.data.insert

import androidx.room.T_2
import androidx.room.k_2
import androidx.room.util.TableInfo
import androidx.room.util.m_2
import androidx.room.x_2
import androidx.room.y_2
import invalidation.RefreshState
import space.story.saver.video.downloader.roomDatabase.DataDatabase_Impl
import androidx.sqlite.SQLiteConnection
import sqlutil.SqlUtil
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

public class DataDatabaseOpenDelegate(
  @JvmField
  public val `database`: DataDatabase_Impl,
) : y_2(1, "e6c3a3c44695b440b9e1b051e5b4d366", "7edb82e5c6b0ad7a2a63918b7d93d2cc") {
  /**
   * IF NOT EXISTS leaves tables that are already present untouched, so running this on an existing
   * database changes no data; INSERT OR REPLACE keeps exactly one row with id 42 in
   * room_master_table however often it runs.
   */
  public override fun a(connection: SQLiteConnection) {
    SqlUtil.execSQL(connection, "CREATE TABLE IF NOT EXISTS `downloadedData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT NOT NULL, `post_id` TEXT NOT NULL, `name` TEXT NOT NULL, `usernane` TEXT NOT NULL, `profilepic` TEXT NOT NULL, `mediacaption` TEXT NOT NULL, `posturl` TEXT NOT NULL, `mediaurl` TEXT NOT NULL, `mediathumb` TEXT NOT NULL, `mediasaved` TEXT NOT NULL, `highlitetraytitle` TEXT NOT NULL, `percentDownloaded` INTEGER NOT NULL)")
    SqlUtil.execSQL(connection, "CREATE TABLE IF NOT EXISTS `DpDownloadedData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `username` TEXT, `fullname` TEXT, `isprivate` INTEGER, `profilepicurl` TEXT, `profilepicid` TEXT, `isverified` INTEGER)")
    SqlUtil.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
    SqlUtil.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e6c3a3c44695b440b9e1b051e5b4d366')")
  }

  /**
   * Drops only the two data tables; room_master_table and its hash row are left in place.
   */
  public override fun b(connection: SQLiteConnection) {
    SqlUtil.execSQL(connection, "DROP TABLE IF EXISTS `downloadedData`")
    SqlUtil.execSQL(connection, "DROP TABLE IF EXISTS `DpDownloadedData`")
  }

  public override fun c(connection: SQLiteConnection) {
  }

  public override fun d(connection: SQLiteConnection) {
    val tracker: k_2 = database.e()
    val trackerImpl: T_2 = tracker.b
    val readOnly: Boolean = connection.prepare("PRAGMA query_only").use { stmt ->
      stmt.step()
      stmt.getLong(0) != 0L
    }
    // The modification log table is only set up on a writable connection
    if (!readOnly) {
      SqlUtil.execSQL(connection, "PRAGMA temp_store = MEMORY")
      SqlUtil.execSQL(connection, "PRAGMA recursive_triggers = 1")
      // The log table is dropped before it is recreated so that any copy left from an earlier
      // session is discarded and every invalidated flag starts at its default of 0.
      SqlUtil.execSQL(connection, "DROP TABLE IF EXISTS room_table_modification_log")
      // When trackerImpl.d is true the log is created as a TEMP table; otherwise the word TEMP is
      // cut out of the same statement, so the table is created as an ordinary one.
      if (trackerImpl.d) {
        SqlUtil.execSQL(connection, "CREATE TEMP TABLE IF NOT EXISTS room_table_modification_log (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)")
      } else {
        SqlUtil.execSQL(connection, "CREATE TEMP TABLE IF NOT EXISTS room_table_modification_log (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)".replace("TEMP", ""))
      }
      // needsRefresh is written only while holding refreshState's lock, which is cast to
      // ReentrantLock so that withLock can be used; it is set only after the log table exists.
      val refreshState: RefreshState = trackerImpl.h_2
      (refreshState.lock as ReentrantLock).withLock {
        refreshState.needsRefresh = true
      }
    }
    synchronized(tracker.h) {
    }
  }

  public override fun e(connection: SQLiteConnection) {
  }

  public override fun f(connection: SQLiteConnection) {
    // Trigger names are first collected into a list and only dropped afterwards, so no DROP runs
    // while the SELECT over sqlite_master is still stepping.
    val _result: List<String> = buildList {
      connection.prepare("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { stmt ->
        while (stmt.step()) {
          add(stmt.getText(0))
        }
      }
    }
    for (name: String in _result) {
      // The prefix test is case-sensitive because ignoreCase is false:
      // room_fts_content_sync_x_BEFORE_UPDATE is dropped, while ROOM_FTS_CONTENT_SYNC_x is kept.
      if (name.startsWith("room_fts_content_sync_", false)) {
        SqlUtil.execSQL(connection, "DROP TRIGGER IF EXISTS ".plus(name))
      }
    }
  }

  /**
   * Builds the expected description of each table and compares it with the value m_2.a returns for
   * the same table name. Tables are checked in order, and the first mismatch returns at once with
   * false and an Expected/Found message, so DpDownloadedData is not checked when downloadedData
   * differs.
   */
  public override fun g(connection: SQLiteConnection): x_2 {
    val _columnsDownloadedData: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(13)
    // The fourth argument is the primary-key position: only id has 1, and 0 marks every other
    // column; every downloadedData column is notNull, matching the NOT NULL columns in a().
    _columnsDownloadedData.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
    _columnsDownloadedData.put("user_id", TableInfo.Column("user_id", "TEXT", true, 0, null, 1))
    _columnsDownloadedData.put("post_id", TableInfo.Column("post_id", "TEXT", true, 0, null, 1))
    _columnsDownloadedData.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
    _columnsDownloadedData.put("usernane", TableInfo.Column("usernane", "TEXT", true, 0, null, 1))
    _columnsDownloadedData.put("profilepic", TableInfo.Column("profilepic", "TEXT", true, 0, null, 1))
    _columnsDownloadedData.put("mediacaption", TableInfo.Column("mediacaption", "TEXT", true, 0, null, 1))
    _columnsDownloadedData.put("posturl", TableInfo.Column("posturl", "TEXT", true, 0, null, 1))
    _columnsDownloadedData.put("mediaurl", TableInfo.Column("mediaurl", "TEXT", true, 0, null, 1))
    _columnsDownloadedData.put("mediathumb", TableInfo.Column("mediathumb", "TEXT", true, 0, null, 1))
    _columnsDownloadedData.put("mediasaved", TableInfo.Column("mediasaved", "TEXT", true, 0, null, 1))
    _columnsDownloadedData.put("highlitetraytitle", TableInfo.Column("highlitetraytitle", "TEXT", true, 0, null, 1))
    _columnsDownloadedData.put("percentDownloaded", TableInfo.Column("percentDownloaded", "INTEGER", true, 0, null, 1))
    // Neither table declares foreign keys or indices, so both sets are empty.
    val _foreignKeysDownloadedData: HashSet<Nothing> = HashSet<Nothing>(0)
    val _indicesDownloadedData: HashSet<Nothing> = HashSet<Nothing>(0)
    val _infoDownloadedData: m_2 = m_2("downloadedData", _columnsDownloadedData, _foreignKeysDownloadedData, _indicesDownloadedData)
    val _existingDownloadedData: m_2 = m_2.a(connection, "downloadedData")
    if (!_infoDownloadedData.equals(_existingDownloadedData)) {
      return x_2("downloadedData(space.story.saver.video.downloader.roomDatabase.DataModel).\n Expected:\n" + _infoDownloadedData + "\n" + " Found:\n" + _existingDownloadedData, false)
    }
    val _columnsDpDownloadedData: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(8)
    _columnsDpDownloadedData.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
    // notNull (the third argument) is false for exactly the columns left nullable in a().
    _columnsDpDownloadedData.put("user_id", TableInfo.Column("user_id", "TEXT", false, 0, null, 1))
    _columnsDpDownloadedData.put("username", TableInfo.Column("username", "TEXT", false, 0, null, 1))
    _columnsDpDownloadedData.put("fullname", TableInfo.Column("fullname", "TEXT", false, 0, null, 1))
    _columnsDpDownloadedData.put("isprivate", TableInfo.Column("isprivate", "INTEGER", false, 0, null, 1))
    _columnsDpDownloadedData.put("profilepicurl", TableInfo.Column("profilepicurl", "TEXT", false, 0, null, 1))
    _columnsDpDownloadedData.put("profilepicid", TableInfo.Column("profilepicid", "TEXT", false, 0, null, 1))
    _columnsDpDownloadedData.put("isverified", TableInfo.Column("isverified", "INTEGER", false, 0, null, 1))
    val _foreignKeysDpDownloadedData: HashSet<Nothing> = HashSet<Nothing>(0)
    val _indicesDpDownloadedData: HashSet<Nothing> = HashSet<Nothing>(0)
    val _infoDpDownloadedData: m_2 = m_2("DpDownloadedData", _columnsDpDownloadedData, _foreignKeysDpDownloadedData, _indicesDpDownloadedData)
    val _existingDpDownloadedData: m_2 = m_2.a(connection, "DpDownloadedData")
    if (!_infoDpDownloadedData.equals(_existingDpDownloadedData)) {
      return x_2("DpDownloadedData(space.story.saver.video.downloader.helperClasses.User).\n Expected:\n" + _infoDpDownloadedData + "\n" + " Found:\n" + _existingDpDownloadedData, false)
    }
    // Reached only when both tables match their expected descriptions.
    return x_2(null, true)
  }
}
