package scheduling

import delivery.TransportBackendFactory
import java.util.logging.Logger
import transport.EncodedEvent

/** Hands events to their backends; backendRegistry finds a backend by name. Scheduled events wait in pending until sent. */
class EventTransportScheduler(
    @JvmField val backendRegistry: Registry,
    @JvmField val executorHolder: Any?,
) {
    @JvmField val pending: MutableList<Pair<String, EncodedEvent>> = java.util.Collections.synchronizedList(ArrayList())

    fun interface Registry {
        fun lookup(name: String): TransportBackendFactory?
    }

    companion object {
        @JvmField val LOGGER: Logger = Logger.getLogger("DefaultScheduler")
    }
}
