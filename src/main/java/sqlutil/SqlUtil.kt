/*
 * Exposes the androidx SQLite connection's execSQL extension as one static call that Java code can
 * use.
 */
package sqlutil

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

object SqlUtil {
    @JvmStatic
    fun execSQL(connection: SQLiteConnection, sql: String) = connection.execSQL(sql)
}
