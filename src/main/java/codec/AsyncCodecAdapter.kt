package codec

import android.media.MediaCodec
import android.media.MediaCrypto
import android.media.MediaFormat
import android.os.HandlerThread
import android.view.Surface

/**
 * A codec run in asynchronous mode: its callbacks arrive on [callbackThread], its input is
 * queued from [queueingThread].
 */
class AsyncCodecAdapter(
    @JvmField val codec: MediaCodec,
    @JvmField val callbackThread: HandlerThread,
    @JvmField val queueingThread: HandlerThread
) {
    fun release() {
        try {
            codec.stop()
        } catch (ignored: IllegalStateException) {
        } finally {
            codec.release()
            callbackThread.quit()
            queueingThread.quit()
        }
    }

    companion object {
        /** Starts both threads, then configures and starts the codec. */
        @JvmStatic
        fun initialize(adapter: AsyncCodecAdapter, format: MediaFormat?, surface: Surface?, crypto: MediaCrypto?) {
            adapter.callbackThread.start()
            adapter.queueingThread.start()
            adapter.codec.configure(format, surface, crypto, 0)
            adapter.codec.start()
        }
    }

}
