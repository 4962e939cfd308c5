package runnables

import com.google.android.gms.tasks.TaskCompletionSource
import java.util.concurrent.Callable

/** Kind 8: runs the callable and settles the source with its result or its exception. */
class TaskCallable(private val source: TaskCompletionSource<Any?>, private val kind: Int, private val callable: Callable<*>) : Runnable {
    override fun run() {
        try {
            source.setResult(callable.call())
        } catch (e: Exception) {
            source.setException(e)
        } catch (t: Throwable) {
            source.setException(RuntimeException(t))
        }
    }
}
