package com.google.android.exoplayer2

import analytics.AnalyticsCollector
import android.view.Surface
import com.google.android.exoplayer2.video.VideoSize

/**
 * A player's internal state as the player tasks use it: E() is the current timeline; the playback
 * info ([s0]) is replaced by a0() once every pending operation ([S]) has been acknowledged.
 */
open class G_2(private val player: Player) {
    fun E(): Timeline = player.currentTimeline

    /** Operations not yet acknowledged. */
    @JvmField var S = 0
    /** Latched discontinuity reason and whether one is latched. */
    @JvmField var T = 0
    @JvmField var U = false
    /** Latched flag of a playlist refresh. */
    @JvmField var V = false
    @JvmField var s0 = PlaybackInfo(H0_2(emptyArray()), PeriodKey(null, false), 0L, 0L)
    @JvmField val o = PeriodInfo()
    /** The media source holders (F_2), one per playlist item. */
    @JvmField val p: MutableList<Any> = ArrayList()
    @JvmField var t0 = -1
    @JvmField var u0 = 0L
    @JvmField var q0: VideoSize = VideoSize.UNKNOWN
    /** Player listeners: e(eventId, event) sends [event] (a util.ListenerEvent) to each. */
    @JvmField val m = PlayerListeners()
    @JvmField val s = AnalyticsCollector()
    @JvmField var surface: Surface? = null

    /** Applies the new playback info. */
    fun a0(info: PlaybackInfo, operationAcks: Int, playlistRefresh: Boolean, positionDiscontinuity: Boolean,
           discontinuityReason: Int, discontinuityWindowStartPositionUs: Long, oldMaskingMediaItemIndex: Int, repeatCurrentMediaItem: Boolean) {
        s0 = info
    }

    /** Sets the video output surface (null clears it). */
    fun X(surface: Surface?) {
        this.surface = surface
    }

    class PlayerListeners {
        @JvmField val listeners = java.util.concurrent.CopyOnWriteArrayList<Any>()
        fun e(eventId: Int, event: util.ListenerEvent) {
            for (l in listeners) event.invoke(l)
        }
    }

    /** A period: [e] is its position in its window, in microseconds. */
    class PeriodInfo(@JvmField var e: Long = 0L)

    /** A media period: its uid and whether it is an ad. */
    data class PeriodKey(val uid: Any?, private val ad: Boolean) {
        fun isAd(): Boolean = ad
    }

    /** A playback state: timeline [a], playing period [b], requested position [d] and position [r]. */
    class PlaybackInfo(@JvmField val a: H0_2, @JvmField val b: PeriodKey, @JvmField val d: Long, @JvmField val r: Long)
}

/** A video-size change event: sets the size on each listener that is a Player.Listener. */
class C_2(@JvmField val videoSize: VideoSize) : util.ListenerEvent {
    override fun invoke(listener: Any?) {
        (listener as? Player.Listener)?.onVideoSizeChanged(videoSize)
    }
}

/** A player-side listener registration; [a] is the player. */
class D_2(@JvmField val a: G_2)

/** A playlist timeline; p() is whether it is empty, [h] the media sources' timelines, one per item. */
open class H0_2(@JvmField val h: Array<Any?>) {
    fun p(): Boolean = h.isEmpty()

    /** Fills [period] for the period [uid] and returns it. */
    fun g(uid: Any?, period: G_2.PeriodInfo): G_2.PeriodInfo = period
}

/** A media source's timeline. */
class R0_2

/** A media source holder; [b] is its current timeline. */
class F_2(@JvmField var b: R0_2?)

/** An update of the playback info: [c] operations acknowledged, and latched flags and values. */
class J_2(@JvmField val b: G_2.PlaybackInfo, @JvmField val c: Int, @JvmField val d: Boolean, @JvmField val e: Int,
          @JvmField val f: Boolean, @JvmField val g: Boolean)
