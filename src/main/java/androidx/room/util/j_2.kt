package androidx.room.util

/** TableInfo.Column as the open delegate builds it: j_2(primaryKeyPosition, createdFrom, name, type, defaultValue, notNull). */
typealias j_2 = TableInfo.Column

fun j_2(primaryKeyPosition: Int, createdFrom: Int, name: String, type: String, defaultValue: String?, notNull: Boolean): j_2 =
    TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue, createdFrom)
