/*
 * Builds a Tracks.Group from the four arguments and delegates Bundleable to it, so the group's own
 * toBundle does the bundling.
 */
package com.google.android.exoplayer2

import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.util.Util

/** A Tracks.Group (the library's) with the keys of its bundle. */
class S0_2(
    trackGroup: TrackGroup,
    adaptiveSupported: Boolean,
    trackSupport: IntArray,
    trackSelected: BooleanArray
) : Bundleable by Tracks.Group(trackGroup, adaptiveSupported, trackSupport, trackSelected) {
    /**
     * The keys come from 0, 1, 3 and 4; 2 is skipped.
     */
    companion object {
        @JvmField val f: String = Util.intToStringMaxRadix(0)
        @JvmField val g: String = Util.intToStringMaxRadix(1)
        @JvmField val h: String = Util.intToStringMaxRadix(3)
        @JvmField val i: String = Util.intToStringMaxRadix(4)
    }
}
