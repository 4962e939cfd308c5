package stats

/** ExoPlayer's decoder counters (decoder.DecodeStats). */
typealias CounterSet = decoder.DecodeStats
