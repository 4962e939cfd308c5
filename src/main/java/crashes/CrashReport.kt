package crashes

import app.events.EventMetadata
import java.util.concurrent.atomic.AtomicBoolean

/** A non-fatal report's controller: the open session and where its events are persisted. */
class CrashReport(@JvmField val controller: Controller)

class Controller(@JvmField val persister: EventPersister) {
    /** The uncaught-exception handler, if one is installed; isHandling is set while it runs. */
    @JvmField var handler: HandlingState? = null
    @Volatile @JvmField var sessionId: String? = null

    fun openSessionId(): String? = sessionId
}

class HandlingState {
    @JvmField val isHandling = AtomicBoolean(false)
}

/** Keeps the persisted events in memory, newest last. */
class EventPersister {
    @JvmField val events = java.util.Collections.synchronizedList(ArrayList<Triple<Throwable?, String, EventMetadata>>())

    fun persistEvent(error: Throwable?, thread: Thread, type: String, metadata: EventMetadata, fatal: Boolean) {
        events.add(Triple(error, type, metadata))
    }
}
