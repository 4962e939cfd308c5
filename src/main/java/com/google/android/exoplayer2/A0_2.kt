package com.google.android.exoplayer2

// Shrunk names of ExoPlayer's player listener and position info.
typealias A0_2 = Player.Listener
typealias B0_2 = Player.PositionInfo
