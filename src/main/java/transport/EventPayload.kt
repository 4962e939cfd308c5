package transport

/** Where an event goes: the name of the backend that sends it. */
class EventPayload(@JvmField val backendName: String)
