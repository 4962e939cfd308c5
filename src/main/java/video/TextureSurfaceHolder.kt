package video

import android.graphics.SurfaceTexture
import android.view.Surface
import java.util.concurrent.CopyOnWriteArrayList

/** The texture a video is drawn on, the surface made from it, and the players (D_2) told of it. */
class TextureSurfaceHolder {
    @JvmField var texture: SurfaceTexture? = null
    @JvmField var surface: Surface? = null
    @JvmField val listeners: Any = CopyOnWriteArrayList<com.google.android.exoplayer2.D_2>()
}
