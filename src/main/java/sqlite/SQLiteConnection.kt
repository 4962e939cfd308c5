package sqlite

// The generated database pieces name androidx.sqlite's connection and statement under this package.
typealias SQLiteConnection = androidx.sqlite.SQLiteConnection
typealias SQLiteStatement = androidx.sqlite.SQLiteStatement
