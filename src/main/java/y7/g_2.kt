package y7

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.ExperimentalCoroutinesApi

// kotlinx.coroutines' cancellable continuation under its obfuscated name (helperClasses.TaskRunnable's
// last kind: the resume a Handler dispatcher posts after a delay).
typealias g_2 = CancellableContinuation<Unit>

/** Resumes the continuation with Unit in the dispatcher's own thread, without dispatching again. */
@OptIn(ExperimentalCoroutinesApi::class)
fun g_2.D(dispatcher: kotlinx.coroutines.android.HandlerDispatcher) = with(this) { dispatcher.resumeUndispatched(Unit) }
