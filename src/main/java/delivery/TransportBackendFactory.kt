package delivery

import transport.EncodedEvent

/** A transport backend: prepares an event before it is stored for sending. */
fun interface TransportBackendFactory {
    fun decorate(event: EncodedEvent): EncodedEvent
}
