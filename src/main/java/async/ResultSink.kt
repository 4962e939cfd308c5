package async

import com.google.android.gms.tasks.TaskCompletionSource

/** Takes a produced value into [task]; a failure goes to [task] too. */
class ResultSink(@JvmField val task: TaskCompletionSource<Any?> = TaskCompletionSource()) {
    fun setResult(value: Any?) = task.setResult(value)
}
