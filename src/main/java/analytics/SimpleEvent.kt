package analytics

/** A player event picked by [kind] that carries no data, sent to each listener of an EventListeners set. */
class SimpleEvent(@JvmField val kind: Int) : util.ListenerEvent {
    override fun invoke(listener: Any?) {}
}
