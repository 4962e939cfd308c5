package completion

/** Settled once: complete(null) for success, complete(e) for a failure. */
class TaskCompletionSource {
    private val source = com.google.android.gms.tasks.TaskCompletionSource<Any?>()
    val task get() = source.task

    fun complete(e: Exception?) {
        if (e == null) source.trySetResult(null) else source.trySetException(e)
    }
}
