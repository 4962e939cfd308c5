package media

/** ExoPlayer's video size under the name the player tasks use. */
typealias VideoSizeInfo = com.google.android.exoplayer2.video.VideoSize
