package player

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout

/** The overlay a tap-target hint is drawn in; setLoaded(true) takes it off the screen. */
class PlayerLoad(context: Context) : FrameLayout(context) {
    fun setLoaded(done: Boolean) {
        if (done) (parent as? ViewGroup)?.removeView(this)
    }
}
