package androidx.room

import java.util.concurrent.locks.ReentrantLock

/** The database's InvalidationTracker, with the state the open delegate sets up when a connection opens. */
class k_2(database: RoomDatabase, vararg tableNames: String) : InvalidationTracker(database, *tableNames) {
    @JvmField
    val b = T_2()

    @JvmField
    val h = Any()

    /** The observers and their wrappers, guarded by d. */
    @JvmField
    val c = LinkedHashMap<InvalidationTracker.Observer, w_2>()

    @JvmField
    val d = ReentrantLock()
}
