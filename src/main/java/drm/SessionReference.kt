package drm

import android.os.Looper
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.drm.DrmSession
import com.google.android.exoplayer2.drm.DrmSessionEventListener

/** A reference to a DRM session a format needs, held for [manager] until released. */
class SessionReference(@JvmField val manager: Manager, @JvmField val dispatcher: DrmSessionEventListener.EventDispatcher?) {
    @JvmField var session: DrmSession? = null
    @JvmField var released = false

    /**
     * The session manager: [p] counts its prepares, [t] is its playback looper, [n] the references
     * it holds; f() acquires a session for a format.
     */
    abstract class Manager {
        @JvmField var p = 0
        @JvmField var t: Looper? = null
        @JvmField val n: MutableList<SessionReference> = ArrayList()

        abstract fun f(looper: Looper?, dispatcher: DrmSessionEventListener.EventDispatcher?, format: Format, shouldReportError: Boolean): DrmSession?
    }
}
