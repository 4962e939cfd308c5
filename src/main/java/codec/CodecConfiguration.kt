package codec

/** ExoPlayer's codec configuration (codec info, format, surface, crypto) under the merged classes' name. */
typealias CodecConfiguration = com.google.android.exoplayer2.mediacodec.MediaCodecAdapter.Configuration
