package analytics

/** A player event picked by [kind], sent to each listener of an EventListeners set. */
class AnalyticsEvent(@JvmField val kind: Int) : util.ListenerEvent {
    override fun invoke(listener: Any?) {}
}
