package invalidation

import java.util.concurrent.locks.ReentrantLock

/** Whether the tracked tables' triggers must be synced again, guarded by lock. */
class RefreshState {
    @JvmField
    val lock: Any = ReentrantLock()

    @JvmField
    var needsRefresh = false
}
