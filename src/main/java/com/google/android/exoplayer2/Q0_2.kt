/*
 * Wraps a Timeline.Window and delegates Bundleable to it. k reads and writes the window's
 * placeholder flag directly, and b unwraps the g0_2 media item and the optional b0_2 live
 * configuration before handing everything to Window.set. The companion holds one shared uid
 * object, r, and thirteen string keys built with Util.intToStringMaxRadix from the integers 1
 * through 13.
 */
package com.google.android.exoplayer2

import com.google.android.exoplayer2.util.Util

/** A Timeline.Window (the library's) with the keys of its bundle; b sets it, k is its placeholder flag. */
class Q0_2(private val window: Timeline.Window = Timeline.Window()) : Bundleable by window {
    /**
     * There is no backing field, so every read and write goes to the wrapped window.
     */
    var k: Boolean
        get() = window.isPlaceholder
        set(value) {
            window.isPlaceholder = value
        }

    fun b(
        uid: Any,
        mediaItem: g0_2,
        presentationStartTimeMs: Long,
        windowStartTimeMs: Long,
        elapsedRealtimeEpochOffsetMs: Long,
        isSeekable: Boolean,
        isDynamic: Boolean,
        liveConfiguration: b0_2?,
        defaultPositionUs: Long,
        durationUs: Long,
        firstPeriodIndex: Int,
        lastPeriodIndex: Int,
        positionInFirstPeriodUs: Long
    ) {
        // The third argument, the window's manifest, is always null here, and a null
        // liveConfiguration also reaches set as null.
        window.set(
            uid, mediaItem.item, null, presentationStartTimeMs, windowStartTimeMs,
            elapsedRealtimeEpochOffsetMs, isSeekable, isDynamic, liveConfiguration?.configuration,
            defaultPositionUs, durationUs, firstPeriodIndex, lastPeriodIndex, positionInFirstPeriodUs
        )
    }

    /**
     * r is one fixed object, so every window given it has the same uid.
     */
    companion object {
        /** The uid a window rebuilt from a bundle gets. */
        @JvmField val r: Any = Any()
        @JvmField val t: String = Util.intToStringMaxRadix(1)
        @JvmField val u: String = Util.intToStringMaxRadix(2)
        @JvmField val v: String = Util.intToStringMaxRadix(3)
        @JvmField val w: String = Util.intToStringMaxRadix(4)
        @JvmField val x: String = Util.intToStringMaxRadix(5)
        @JvmField val y: String = Util.intToStringMaxRadix(6)
        @JvmField val z: String = Util.intToStringMaxRadix(7)
        @JvmField val A: String = Util.intToStringMaxRadix(8)
        @JvmField val M: String = Util.intToStringMaxRadix(9)
        @JvmField val N: String = Util.intToStringMaxRadix(10)
        @JvmField val O: String = Util.intToStringMaxRadix(11)
        @JvmField val P: String = Util.intToStringMaxRadix(12)
        @JvmField val Q: String = Util.intToStringMaxRadix(13)
    }
}
