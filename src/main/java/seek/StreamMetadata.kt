package seek

/** ExoPlayer's FLAC stream metadata (sampleRate, totalSamples). */
typealias StreamMetadata = com.google.android.exoplayer2.extractor.FlacStreamMetadata
