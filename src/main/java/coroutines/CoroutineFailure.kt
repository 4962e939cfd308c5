package coroutines

/** The state of a coroutine that ended with cause; handled tells whether it was already reported. */
class CoroutineFailure(@JvmField val handled: Boolean, @JvmField val cause: Throwable?)
