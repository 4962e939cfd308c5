package app.listeners

import com.google.android.exoplayer2.v0_2

/** Playback metrics: the event waiting to be reported and the running frame totals. */
class PlaybackMetricsListener {
    @JvmField
    var pendingEvent: v0_2? = null

    @JvmField
    var droppedTotal = 0

    @JvmField
    var renderedTotal = 0
}
