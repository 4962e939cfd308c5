package media

/** ExoPlayer's Assertions (checkArgument) under the name the merged class uses. */
typealias Checks = com.google.android.exoplayer2.util.Assertions
