package androidx.room.util

import androidx.sqlite.SQLiteConnection

/** Room's TableInfo under its obfuscated name: compares and prints as TableInfo does; a() reads a table's shape. */
class m_2 private constructor(private val info: TableInfo) {
    constructor(
        name: String,
        columns: Map<String, TableInfo.Column>,
        foreignKeys: Set<TableInfo.ForeignKey>,
        indices: Set<TableInfo.Index>
    ) : this(TableInfo(name, columns, foreignKeys, indices))

    override fun equals(other: Any?) = other is m_2 && info == other.info
    override fun hashCode() = info.hashCode()
    override fun toString() = info.toString()

    companion object {
        @JvmStatic
        fun a(connection: SQLiteConnection, tableName: String) = m_2(TableInfo.read(connection, tableName))
    }
}
