package audio

import android.os.Handler
import com.google.android.exoplayer2.audio.AudioRendererEventListener

/** ExoPlayer's audio renderer event dispatcher: events reach [listener] on [handler]'s thread. */
class EventDispatcher(@JvmField val handler: Handler?, @JvmField val listener: AudioRendererEventListener?)
