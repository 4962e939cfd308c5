/*
 * A placeholder delegate that only passes a version and two hash strings to y_2. Each of its seven
 * connection hooks throws IllegalStateException, so it can serve only where none of them is ever
 * invoked.
 */
package androidx.room

class q_2(version: Int, identityHash: String, legacyHash: String) :
    y_2(version, identityHash, legacyHash) {
    override fun a(connection: androidx.sqlite.SQLiteConnection) {
        throw IllegalStateException("NOP delegate should never be called")
    }

    override fun b(connection: androidx.sqlite.SQLiteConnection) {
        throw IllegalStateException("NOP delegate should never be called")
    }

    override fun c(connection: androidx.sqlite.SQLiteConnection) {
        throw IllegalStateException("NOP delegate should never be called")
    }

    override fun d(connection: androidx.sqlite.SQLiteConnection) {
        throw IllegalStateException("NOP delegate should never be called")
    }

    override fun e(connection: androidx.sqlite.SQLiteConnection) {
        throw IllegalStateException("NOP delegate should never be called")
    }

    override fun f(connection: androidx.sqlite.SQLiteConnection) {
        throw IllegalStateException("NOP delegate should never be called")
    }

    /**
     * g throws as well, so no x_2 is ever produced.
     */
    override fun g(connection: androidx.sqlite.SQLiteConnection): x_2 {
        throw IllegalStateException("NOP delegate should never be called")
    }
}
