/*
 * Wraps a Play services TaskCompletionSource whose task is tied to its own
 * CancellationTokenSource, so a single object both settles a task and exposes it. setResult and
 * setException settle the task. cancel settles it as cancelled through the token. The listener
 * adders return the Event for chaining, and continueWithTask feeds a continuation's Task back into
 * a fresh Event.
 */
package tasks

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.concurrent.Executor

/** A task settled by hand: Play services' TaskCompletionSource and its Task under the name the merged classes use. */
class Event private constructor(private val cancelSource: CancellationTokenSource, private val source: TaskCompletionSource<Any?>) {
    /**
     * Each Event gets its own token source, so cancelling one Event never touches another.
     */
    constructor() : this(CancellationTokenSource())
    /**
     * The source is built with the token, which is what lets cancel() settle the task.
     */
    private constructor(cancelSource: CancellationTokenSource) : this(cancelSource, TaskCompletionSource<Any?>(cancelSource.token))

    val task: Task<Any?> get() = source.task
    val canceled: Boolean get() = task.isCanceled

    fun setResult(result: Any?) = source.setResult(result)
    fun setException(e: Exception) = source.setException(e)
    /**
     * This has an effect only while the task is unsettled. Cancelling a finished task changes
     * nothing.
     */
    fun cancel() = cancelSource.cancel()
    fun isComplete(): Boolean = task.isComplete
    fun isSuccessful(): Boolean = task.isSuccessful
    fun getResult(): Any? = task.result
    fun getException(): Exception? = task.exception

    /**
     * Returns the Event, not the Task, so further calls chain on the Event.
     */
    fun addOnSuccessListener(executor: Executor, listener: OnSuccessListener<Any?>) = apply { task.addOnSuccessListener(executor, listener) }
    fun addOnFailureListener(executor: Executor, listener: OnFailureListener) = apply { task.addOnFailureListener(executor, listener) }
    fun addOnCanceledListener(executor: Executor, listener: OnCanceledListener) = apply { task.addOnCanceledListener(executor, listener) }

    // The continuation's task is settled into a new Event the same way.
    fun continueWithTask(executor: Executor, continuation: Continuation<Any?, Task<Any?>>): Event {
        val next = Event()
        // Completion is observed on the same executor that runs the continuation.
        task.continueWithTask(executor, continuation).addOnCompleteListener(executor) {
            // In the else branch, the exception is non-null because a completed task that is
            // neither cancelled nor successful has failed.
            when {
                it.isCanceled -> next.cancel()
                it.isSuccessful -> next.setResult(it.result)
                else -> next.setException(it.exception!!)
            }
        }
        // Returned at once; it is settled later, when the continuation's task completes.
        return next
    }
}
