package concurrent

/** Holds the future (an executors.CallableFuture) a task completes. */
class FutureHolder(@JvmField val future: Any)
