package delivery

import transport.EncodedEvent

/** A transport backend: decorate() adds what the backend sends with every event. */
fun interface TransportBackendFactory {
    fun decorate(event: EncodedEvent): EncodedEvent
}
