package transport

/** An event in the wire form of its backend. */
class EncodedEvent(@JvmField val payload: ByteArray)
