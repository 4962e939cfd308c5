/*
 * Resolves a column name to its index in a statement's result row, throwing if absent.
 */
package androidx.room.util

import androidx.sqlite.SQLiteStatement

object a_2 {
    @JvmStatic
    fun e(stmt: SQLiteStatement, name: String): Int = getColumnIndexOrThrow(stmt, name)
}
