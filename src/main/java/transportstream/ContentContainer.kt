package transportstream

import com.google.android.exoplayer2.extractor.ExtractorOutput
import media.ByteReader
import media.TimestampAdjuster

/** A reader of the table sections of one PID of a transport stream. */
interface ContentContainer {
    fun onPrepared(timestampAdjuster: TimestampAdjuster?, output: ExtractorOutput?, idGenerator: TrackIdGenerator?)

    fun parsePackets(data: ByteReader)
}
