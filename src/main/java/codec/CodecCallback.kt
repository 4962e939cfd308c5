package codec

/** A codec's callback state: flushes still pending, and the failure recorded when too many ran. */
abstract class CodecCallback {
    @JvmField val lock = Any()
    @JvmField var shutDown = false
    @JvmField var pendingFlushCount = 0L
    @JvmField var pendingException: IllegalStateException? = null

    /** Runs once the last pending flush is done. */
    abstract fun flushPending()
}
