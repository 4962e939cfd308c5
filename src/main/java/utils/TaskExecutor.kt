package utils

import java.util.concurrent.Executor

/** Runs each listener at once on the thread that settles the task. */
class TaskExecutor : Executor {
    override fun execute(command: Runnable) = command.run()
}
