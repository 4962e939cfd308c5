/*
 * Routes each RoomOpenDelegate callback to one abstract hook, so a subclass supplies the schema
 * work as a through g, and Room calls them as it creates, opens, migrates and validates the
 * database.
 */
package androidx.room

import androidx.sqlite.SQLiteConnection

/** Room's RoomOpenDelegate with the generated delegate's obfuscated hook names. */
abstract class y_2(version: Int, identityHash: String, legacyIdentityHash: String) :
    RoomOpenDelegate(version, identityHash, legacyIdentityHash) {
    /**
     * Subclasses implement these; each override below forwards to exactly one of them.
     */
    abstract fun a(connection: SQLiteConnection)
    abstract fun b(connection: SQLiteConnection)
    abstract fun c(connection: SQLiteConnection)
    abstract fun d(connection: SQLiteConnection)
    abstract fun e(connection: SQLiteConnection)
    abstract fun f(connection: SQLiteConnection)
    abstract fun g(connection: SQLiteConnection): x_2

    override fun createAllTables(connection: SQLiteConnection) = a(connection)
    override fun dropAllTables(connection: SQLiteConnection) = b(connection)
    override fun onCreate(connection: SQLiteConnection) = c(connection)
    override fun onOpen(connection: SQLiteConnection) = d(connection)
    override fun onPostMigrate(connection: SQLiteConnection) = e(connection)
    override fun onPreMigrate(connection: SQLiteConnection) = f(connection)
    /**
     * The hook's x_2 keeps the validity in a and the message in b, and ValidationResult takes them
     * as (isValid, expectedFoundMsg).
     */
    override fun onValidateSchema(connection: SQLiteConnection) =
        g(connection).let { ValidationResult(it.a, it.b) }
}
