package com.google.android.exoplayer2

/** A MediaItem (the library's): g is the empty item, n rebuilds one from its bundle. */
class g0_2(@JvmField val item: MediaItem) : Bundleable by item {
    companion object {
        @JvmField
        val g = g0_2(MediaItem.EMPTY)

        @JvmField
        val n = f_2 { g0_2(MediaItem.CREATOR.fromBundle(it)) }
    }
}
