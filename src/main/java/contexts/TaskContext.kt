package contexts

/** The coroutine context background work runs in. */
typealias TaskContext = kotlin.coroutines.CoroutineContext
