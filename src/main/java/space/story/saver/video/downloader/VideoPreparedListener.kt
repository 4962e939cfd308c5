package space.story.saver.video.downloader

import android.media.MediaPlayer
import android.view.View

class VideoPreparedListener(private val activity: ViewStoryHighliteActivity) : MediaPlayer.OnPreparedListener {

    // Listener triggered when the media is prepared for playback
    override fun onPrepared(mp: MediaPlayer) {

        // Set the visibility of the progress bar to GONE
        activity.binding.progressBar.setVisibility(View.GONE)

        // Set the visibility of the preview to GONE
        activity.binding.previewImage.setVisibility(View.GONE)
    }
}
