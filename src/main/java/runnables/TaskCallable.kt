package runnables

import java.util.concurrent.Callable
import tasks.TaskSource

/** Kind 8: runs the callable and settles the source with its result or its exception. */
class TaskCallable(private val source: TaskSource, private val kind: Int, private val callable: Callable<*>) : Runnable {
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
