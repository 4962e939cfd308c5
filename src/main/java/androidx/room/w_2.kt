package androidx.room

/**
 * Room's ObserverWrapper under its obfuscated name: a = the observer, b = its tables' ids,
 * c = their names (parallel to b), d = the set of the one name when it watches a single table.
 */
class w_2(@JvmField val a: InvalidationTracker.Observer, @JvmField val b: IntArray, @JvmField val c: Array<String>) {
    @JvmField
    val d: Set<String> = if (c.isNotEmpty()) setOf(c[0]) else emptySet()
}

// InvalidationTracker.Observer.onInvalidated under the obfuscated name the tracker calls it by.
internal fun InvalidationTracker.Observer.a(tables: Set<String>) = onInvalidated(tables)
