package codec

import android.os.HandlerThread
import com.google.common.base.Supplier

/**
 * A new thread for a codec of [trackType]: kind 0 the thread that gets the codec's callbacks,
 * kind 1 the thread that queues its input.
 */
class HandlerThreadSupplier(private val trackType: Int, private val kind: Int) : Supplier<HandlerThread> {
    override fun get(): HandlerThread {
        val label = if (kind == 0) "ExoPlayer:MediaCodecAsyncAdapter:" else "ExoPlayer:MediaCodecQueueingThread:"
        return HandlerThread(label + trackName())
    }

    private fun trackName(): String = when (trackType) {
        1 -> "Audio"
        2 -> "Video"
        else -> "Unknown($trackType)"
    }
}
