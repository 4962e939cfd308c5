package logging

/** A log request and the transport (its transportContext is a runtime.SendContext) it is sent by. */
class LogRequest(@JvmField val transport: Transport) {
    class Transport(@JvmField val transportContext: Any)
}
