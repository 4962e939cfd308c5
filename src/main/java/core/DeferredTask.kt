package core

import workers.WorkScheduler

/** Runs the [scheduler]'s work of [kind] when its executor gets to it. */
class DeferredTask(private val scheduler: WorkScheduler, private val kind: Int) : Runnable {
    override fun run() = scheduler.runTask(kind)
}
