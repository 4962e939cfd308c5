package mediacodec

import audio.EventDispatcher

/** ExoPlayer's MediaCodec audio renderer, as far as its sink listener reads it. */
interface AudioRenderer {
    val eventDispatcher: EventDispatcher
}
