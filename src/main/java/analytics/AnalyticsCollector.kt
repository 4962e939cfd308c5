package analytics

import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource
import java.util.concurrent.CopyOnWriteArrayList
import media.AnalyticsListener
import responses.ResponseListener

/**
 * Passes media-load and session-error events on to every added listener, and sends player events
 * (an id and a util.ListenerEvent) to [listeners], stamped with an [EventTime].
 */
open class AnalyticsCollector : AnalyticsListener, ResponseListener {
    @JvmField val mediaListeners = CopyOnWriteArrayList<AnalyticsListener>()
    @JvmField val errorListeners = CopyOnWriteArrayList<ResponseListener>()
    @JvmField val state = MediaQueueTracker()
    @JvmField val listeners = EventListeners()

    override fun onMediaLoadData(windowIndex: Int, periodId: MediaSource.MediaPeriodId?, data: MediaLoadData?) {
        for (l in mediaListeners) l.onMediaLoadData(windowIndex, periodId, data)
    }

    override fun onSessionError(windowIndex: Int, periodId: MediaSource.MediaPeriodId?, error: Exception?) {
        for (l in errorListeners) l.onSessionError(windowIndex, periodId, error)
    }

    fun createEventTime(periodId: MediaSource.MediaPeriodId?): EventTime = EventTime(android.os.SystemClock.elapsedRealtime(), periodId)

    fun currentEventTime(): EventTime = createEventTime(state.current)

    fun send(eventTime: EventTime, eventId: Int, event: Any) = listeners.send(eventTime, eventId, event)

    fun sendEvent(eventTime: EventTime, eventId: Int, event: Any) = send(eventTime, eventId, event)
}

/** When (elapsed realtime) and for which media period an event happened. */
class EventTime(@JvmField val realtimeMs: Long, @JvmField val periodId: MediaSource.MediaPeriodId?) : app.listeners.ListenerEventSource

/** The player-event listeners; once released, events are no longer sent. */
class EventListeners {
    @JvmField val listeners = CopyOnWriteArrayList<Any>()
    @Volatile @JvmField var released = false

    fun send(eventTime: EventTime, eventId: Int, event: Any) {
        if (released) return
        val e = event as? util.ListenerEvent ?: return
        for (l in listeners) e.invoke(l)
    }

    fun release() {
        released = true
        listeners.clear()
    }
}
