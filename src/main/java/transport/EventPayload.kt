package transport

/** An event to send and the name of the backend that sends it. */
class EventPayload(@JvmField val backendName: String, @JvmField val event: EncodedEvent)

/** An event's encoded bytes. */
class EncodedEvent(@JvmField val bytes: ByteArray)
