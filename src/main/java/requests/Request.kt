package requests

import com.google.android.gms.tasks.TaskCompletionSource

/** A request whose [task] completes once it has been handled. */
class Request {
    @JvmField val source = TaskCompletionSource<Any?>()

    fun complete(result: Any?) {
        source.trySetResult(result)
    }
}
