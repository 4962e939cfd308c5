package transportstream

import com.google.android.exoplayer2.extractor.ExtractorOutput
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader
import com.google.android.exoplayer2.util.ParsableByteArray
import com.google.android.exoplayer2.util.TimestampAdjuster

/** A reader of the table sections of one PID of a transport stream. */
interface ContentContainer {
    fun onPrepared(timestampAdjuster: TimestampAdjuster?, output: ExtractorOutput?, idGenerator: TsPayloadReader.TrackIdGenerator?)

    fun parsePackets(data: ParsableByteArray)
}
