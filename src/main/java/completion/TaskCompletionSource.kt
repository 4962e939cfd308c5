package completion

import com.google.android.gms.tasks.Task

/** Completes a Play-services task: with success for a null exception, else with the exception. */
class TaskCompletionSource {
    private val source = com.google.android.gms.tasks.TaskCompletionSource<Void?>()
    val task: Task<Void?> get() = source.task

    fun complete(exception: Exception?) {
        if (exception == null) source.trySetResult(null) else source.trySetException(exception)
    }
}
