package tracking

/** The task sources still pending, guarded by lock (the map itself). */
class TaskTracker(@JvmField val pendingSources: MutableMap<Any?, Boolean>) {
    @JvmField
    val lock: Any = pendingSources
}
