package decoder

/** Dropped and rendered frame counts of one decoder, added into the playback totals. */
class FrameCounters {
    @JvmField
    var droppedCount = 0

    @JvmField
    var renderedCount = 0
}
