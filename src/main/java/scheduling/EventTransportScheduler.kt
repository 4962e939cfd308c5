package scheduling

import java.util.concurrent.ConcurrentHashMap
import java.util.logging.Logger
import transport.EncodedEvent
import transport.EventPayload

/** Hands events to their backend's queue; [executorHolder] runs the stores in order. */
class EventTransportScheduler(@JvmField val executorHolder: Any) {
    @JvmField val backendRegistry = BackendRegistry()
    /** Events stored for sending, by backend name. */
    @JvmField val stored = ConcurrentHashMap<String, MutableList<EncodedEvent>>()

    fun store(payload: EventPayload, event: EncodedEvent) {
        stored.getOrPut(payload.backendName) { java.util.Collections.synchronizedList(ArrayList()) }.add(event)
    }

    class BackendRegistry {
        private val backends = ConcurrentHashMap<String, Any>()
        fun register(name: String, backend: Any) { backends[name] = backend }
        fun lookup(name: String): Any? = backends[name]
    }

    companion object {
        @JvmField val LOGGER: Logger = Logger.getLogger(EventTransportScheduler::class.java.name)
    }
}
