package coroutines

/** kotlinx.coroutines' Deferred under the name the merged classes use. */
typealias AppState = kotlinx.coroutines.Deferred<Any?>
