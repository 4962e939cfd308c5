package context

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** The context runBlocking starts from. */
object CoroutineContexts {
    @JvmField val default: CoroutineContext = EmptyCoroutineContext
}
