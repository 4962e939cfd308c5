package coroutines

/** A failure of the dispatcher while starting a coroutine; cause is what the dispatcher threw. */
class CoroutineCancellation(cause: Throwable?) : Exception(cause)
