package tasks

import java.util.concurrent.Callable

/** Runs the callable and settles the task with its result or its exception (kind 0). */
class TaskCallable(private val event: Event, private val kind: Int, private val callable: Callable<*>?) : Runnable {
    override fun run() {
        try {
            event.setResult(callable!!.call())
        } catch (e: Exception) {
            event.setException(e)
        } catch (t: Throwable) {
            event.setException(RuntimeException(t))
        }
    }
}
