package decoder

/** ExoPlayer's decoder counters under the name the player tasks use. */
typealias DecodeStats = com.google.android.exoplayer2.decoder.DecoderCounters
