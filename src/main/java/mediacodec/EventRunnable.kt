package mediacodec

import audio.EventDispatcher

/** One audio renderer event delivered on the dispatcher's thread; kind 6: the sink failed. */
class EventRunnable(val kind: Int, val dispatcher: EventDispatcher, val value: Any?) : Runnable {
    override fun run() {
        when (kind) {
            6 -> dispatcher.listener?.onAudioSinkError(value as Exception)
        }
    }
}
