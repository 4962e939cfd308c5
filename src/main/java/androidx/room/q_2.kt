package androidx.room

class q_2(version: Int, identityHash: String, legacyHash: String) :
    y_2(version, identityHash, legacyHash) {
    /**
     * This delegate only carries the version and hashes: every hook throws, so it must never be
     * run against a connection.
     */
    override fun a(connection: v0.a_2) {
        throw IllegalStateException("NOP delegate should never be called")
    }

    override fun b(connection: v0.a_2) {
        throw IllegalStateException("NOP delegate should never be called")
    }

    override fun c(connection: v0.a_2) {
        throw IllegalStateException("NOP delegate should never be called")
    }

    override fun d(connection: v0.a_2) {
        throw IllegalStateException("NOP delegate should never be called")
    }

    override fun e(connection: v0.a_2) {
        throw IllegalStateException("NOP delegate should never be called")
    }

    override fun f(connection: v0.a_2) {
        throw IllegalStateException("NOP delegate should never be called")
    }

    override fun g(connection: v0.a_2): x_2 {
        throw IllegalStateException("NOP delegate should never be called")
    }
}
