package registry

/** Tasks still running, each under its completion source; a task leaves once it completes. */
class TaskTracker {
    @JvmField val pending: MutableMap<Any?, Any?> = java.util.Collections.synchronizedMap(HashMap())
}
