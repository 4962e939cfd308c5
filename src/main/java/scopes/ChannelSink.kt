package scopes

/** The coroutine a block runs in undispatched: it takes the block's result or failure and then finishes. */
interface ChannelSink {
    fun closeWith(failure: Any?): Any?
    fun offerResult(value: Any?): Any?
    fun finish()
}
