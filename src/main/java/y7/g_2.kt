package y7

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.android.HandlerDispatcher

/**
 * Resumes the continuation with Unit in the dispatcher's own thread, without dispatching again
 * (helperClasses.TaskRunnable's last kind: the resume a Handler dispatcher posts after a delay).
 */
@OptIn(ExperimentalCoroutinesApi::class)
fun CancellableContinuation<Unit>.D(dispatcher: HandlerDispatcher) = with(this) { dispatcher.resumeUndispatched(Unit) }
