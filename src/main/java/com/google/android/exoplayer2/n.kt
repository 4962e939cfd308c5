package com.google.android.exoplayer2

/** ExoPlayer's playback exception under its short name. */
typealias n = ExoPlaybackException
