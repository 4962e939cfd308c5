/*
 * Wraps a Timeline.Period and delegates Bundleable to it, so bundling is the period's own. i
 * forwards every argument to the period's set, and the companion holds string keys made by
 * Util.intToStringMaxRadix from 0 to 4.
 */
package com.google.android.exoplayer2

import com.google.android.exoplayer2.source.ads.AdPlaybackState
import com.google.android.exoplayer2.util.Util

/** A Timeline.Period (the library's) with the keys of its bundle; i sets it. */
class P0_2(private val period: Timeline.Period = Timeline.Period()) : Bundleable by period {
    fun i(
        id: Any?,
        uid: Any?,
        windowIndex: Int,
        durationUs: Long,
        positionInWindowUs: Long,
        adPlaybackState: AdPlaybackState,
        isPlaceholder: Boolean
    ) {
        // The wrapped period is changed in place, so anything holding this wrapper sees the new
        // values.
        period.set(id, uid, windowIndex, durationUs, positionInWindowUs, adPlaybackState, isPlaceholder)
    }

    companion object {
        @JvmField val h: String = Util.intToStringMaxRadix(0)
        @JvmField val i: String = Util.intToStringMaxRadix(1)
        @JvmField val j: String = Util.intToStringMaxRadix(2)
        @JvmField val k: String = Util.intToStringMaxRadix(3)
        @JvmField val l: String = Util.intToStringMaxRadix(4)
    }
}
