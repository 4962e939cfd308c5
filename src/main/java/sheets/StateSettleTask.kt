package sheets

/** A side sheet's pending settle to [targetState]; [posted] while it waits to run. */
interface StateSettleTask {
    var posted: Boolean
    val behavior: Any
    val targetState: Int
    fun scheduleSettle(state: Int)
}
