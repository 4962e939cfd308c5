package video

import android.graphics.SurfaceTexture
import android.view.Surface
import java.util.concurrent.CopyOnWriteArrayList

/** A video view's texture and surface, and the players (D_2) told of it. */
class VideoSurfaceView {
    @JvmField var surfaceTexture: SurfaceTexture? = null
    @JvmField var surface: Surface? = null
    @JvmField val listeners: Any = CopyOnWriteArrayList<com.google.android.exoplayer2.D_2>()
}
