package databinding

import android.view.LayoutInflater
import android.view.View
import space.story.saver.video.downloader.R

/** View binding of the splash screen (layout a_splash_inter). */
class SplashInterBinding(val root: View) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): SplashInterBinding =
            SplashInterBinding(inflater.inflate(R.layout.a_splash_inter, null, false))
    }
}
