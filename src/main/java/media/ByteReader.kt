package media

/** ExoPlayer's ParsableByteArray under the name the merged class uses. */
typealias ByteReader = com.google.android.exoplayer2.util.ParsableByteArray
