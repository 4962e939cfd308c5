package events

/** A report event that the transport encodes as JSON. */
interface EncodableEvent
