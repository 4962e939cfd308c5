package app.listeners

import com.google.android.exoplayer2.analytics.AnalyticsListener

/** Playback metrics: the event waiting to be reported and the running frame totals. */
class PlaybackMetricsListener {
    @JvmField
    var pendingEvent: AnalyticsListener.EventTime? = null

    @JvmField
    var droppedTotal = 0

    @JvmField
    var renderedTotal = 0
}
