package codec

import com.google.android.exoplayer2.mediacodec.MediaCodecAdapter
import java.io.IOException

/** Creates and configures the codec for a configuration. */
interface CodecAdapterFactory {
    @Throws(IOException::class)
    fun createCodec(configuration: MediaCodecAdapter.Configuration): AsyncCodecAdapter
}
