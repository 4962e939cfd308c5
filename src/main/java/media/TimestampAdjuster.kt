package media

/** ExoPlayer's TimestampAdjuster under the name the merged class uses. */
typealias TimestampAdjuster = com.google.android.exoplayer2.util.TimestampAdjuster
