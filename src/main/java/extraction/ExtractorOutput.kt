package extraction

/** ExoPlayer's ExtractorOutput under the name the merged class uses. */
typealias ExtractorOutput = com.google.android.exoplayer2.extractor.ExtractorOutput
