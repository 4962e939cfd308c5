package androidx.room

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

// androidx.sqlite members under the obfuscated names that s_2 calls them by.
internal fun SQLiteConnection.h0(sql: String): SQLiteStatement = prepare(sql)
internal fun SQLiteStatement.e0(): Boolean = step()
internal fun SQLiteStatement.L(index: Int): String = getText(index)
