package analytics

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.MediaSource
import com.google.common.collect.ImmutableList

/** Tracks the queue of media periods and which of them plays, is read and is current. */
class MediaQueueTracker {
    @JvmField val period = Timeline.Period()
    @JvmField var queue: ImmutableList<MediaSource.MediaPeriodId> = ImmutableList.of()
    @JvmField var playingPeriodId: MediaSource.MediaPeriodId? = null
    @JvmField var readingPeriodId: MediaSource.MediaPeriodId? = null
    @JvmField var currentPeriodId: MediaSource.MediaPeriodId? = null
    @JvmField var timeline: Timeline = Timeline.EMPTY

    /** The current media period, if known. */
    val current: MediaSource.MediaPeriodId? get() = currentPeriodId

    fun updateTimelines(timeline: Timeline) {
        this.timeline = timeline
    }

    companion object {
        /** The queued period that holds the player's current period index, else the playing one. */
        @JvmStatic
        fun findCurrentPeriodId(player: Any, queue: ImmutableList<MediaSource.MediaPeriodId>, playingPeriodId: MediaSource.MediaPeriodId?, period: Timeline.Period): MediaSource.MediaPeriodId? {
            val p = player as? Player ?: return playingPeriodId
            val timeline = p.currentTimeline
            if (timeline.isEmpty) return playingPeriodId
            val uid = timeline.getUidOfPeriod(p.currentPeriodIndex)
            return queue.firstOrNull { it.periodUid == uid } ?: playingPeriodId
        }
    }
}
