/*
 * Wraps a coroutine context as a closeable scope; closing cancels the context's Job, if any, and
 * so the coroutines started in it.
 */
package app.scope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

class CoroutineScopeHolder(override val coroutineContext: CoroutineContext) : AutoCloseable,
    CoroutineScope {

    override fun close() {
        this.coroutineContext[Job]?.cancel()
    }

}
