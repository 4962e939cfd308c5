package transportstream

/** ExoPlayer's TsPayloadReader.TrackIdGenerator under the name the merged class uses. */
typealias TrackIdGenerator = com.google.android.exoplayer2.extractor.ts.TsPayloadReader.TrackIdGenerator
