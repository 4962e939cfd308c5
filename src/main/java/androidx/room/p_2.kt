package androidx.room

// Room's PooledConnection under its obfuscated name (RecordInserter.runSuspend runs a statement on it).
typealias p_2 = PooledConnection
