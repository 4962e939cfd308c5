package com.google.android.exoplayer2

import analytics.MediaQueueTracker

/** The media-queue update's owner: [c] holds the player and its queue tracker. */
class l0_2(@JvmField val c: Collector) {
    class Collector(@JvmField val player: Any, @JvmField val queueTracker: MediaQueueTracker)
}
