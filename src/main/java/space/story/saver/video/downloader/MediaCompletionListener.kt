/*
 * When playback finishes, this resets the music button to "Play Music", the label that
 * MediaActionClickListener checks before choosing to start the music again. Any error is ignored.
 */
package space.story.saver.video.downloader

import android.media.MediaPlayer
import com.google.android.material.button.MaterialButton

class MediaCompletionListener(@JvmField val activity: ViewMediaActivity) :
    MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {
        try {
            (activity.binding.musicButton as MaterialButton).text = "Play Music"
        } catch (ignored: Exception) {
        }
    }
}
