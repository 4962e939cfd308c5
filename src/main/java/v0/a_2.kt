package v0

// androidx.sqlite's connection and statement under their obfuscated names (used by androidx.room.s_2, q_2).
typealias a_2 = androidx.sqlite.SQLiteConnection
typealias c_2 = androidx.sqlite.SQLiteStatement
