package continuations

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import tasks.Event

/** Kind 1: once all tasks are done, the list of their results. */
class TaskMapper(private val tasks: List<Event?>, private val kind: Int) : Continuation<Any?, Task<Any?>> {
    override fun then(task: Task<Any?>): Task<Any?> {
        val event = Event()
        event.setResult(tasks.map { it?.getResult() })
        return event.task
    }
}
