package tasks

import ui.UnhandledKeyListener
import utils.TaskExecutor

/** The executors the task helpers register their listeners on. */
object Tasks {
    @JvmField val listenerExecutor = TaskExecutor()
    @JvmField val defaultExecutor = UnhandledKeyListener()
}
