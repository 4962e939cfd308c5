package runnables

import tasks.DispatchRunnable

/** Kind 22: reports a decoder's counters to the player's listeners (the player task 18). */
class TaggedRunnable(private val target: Any?, private val kind: Int, private val argument: Any?) : Runnable {
    override fun run() {
        DispatchRunnable(target, 18, argument).run()
    }
}
