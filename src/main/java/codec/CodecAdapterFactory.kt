package codec

import java.io.IOException

/** Creates and configures the codec for a configuration. */
interface CodecAdapterFactory {
    @Throws(IOException::class)
    fun createCodec(configuration: CodecConfiguration): AsyncCodecAdapter
}
