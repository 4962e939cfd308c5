package androidx.datastore.core

/** The data flow's dropWhile predicate under its obfuscated name. */
typealias t_2 = suspend (Any?) -> Boolean
