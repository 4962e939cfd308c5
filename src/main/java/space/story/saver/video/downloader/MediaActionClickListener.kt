/*
 * Mode 0 closes the media screen. Any other mode toggles music, starting it when the button reads
 * "Play Music" and pausing it otherwise.
 */
package space.story.saver.video.downloader

import android.view.View
import com.google.android.material.button.MaterialButton

class MediaActionClickListener(@JvmField val activity: ViewMediaActivity, @JvmField val mode: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                activity.finish()
            }
            else -> {
                // The button label serves as the play state, so any text other than the exact
                // "Play Music" leads to a pause.
                if ((activity.binding.musicButton as MaterialButton).text == "Play Music") {
                    activity.startMusic()
                } else {
                    activity.pauseMusic()
                }
            }
        }
    }

}
