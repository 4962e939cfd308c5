package tasks

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** The shared background executor tasks are submitted to. */
class TaskExecutors private constructor(@JvmField val executor: Executor) {
    companion object {
        @JvmField val shared = TaskExecutors(Executors.newCachedThreadPool())
    }
}
