package com.google.android.exoplayer2

/** A MediaItem.LiveConfiguration (the library's): l rebuilds one from its bundle. */
class b0_2(@JvmField val configuration: MediaItem.LiveConfiguration) : Bundleable by configuration {
    companion object {
        @JvmField
        val l = f_2 { b0_2(MediaItem.LiveConfiguration.CREATOR.fromBundle(it)) }
    }
}
