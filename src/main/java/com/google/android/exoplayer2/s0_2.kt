package com.google.android.exoplayer2

/** The owner of a media-event registration; [i] is the analytics collector the events go to. */
class s0_2(@JvmField val i: Any)
