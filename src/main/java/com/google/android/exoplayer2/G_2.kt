package com.google.android.exoplayer2

/** A player; E() is its current timeline. */
open class G_2(private val player: Player) {
    fun E(): Timeline = player.currentTimeline
}
