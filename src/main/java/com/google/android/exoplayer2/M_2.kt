package com.google.android.exoplayer2

/** The player's internal loop that sends a message to be delivered on another thread; none of its members is called. */
class M_2
