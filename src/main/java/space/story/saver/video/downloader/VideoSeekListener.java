/*
 * Seek bar listener for ViewMediaActivity that moves the activity's audioPlayer to the bar's
 * progress, only when the user drags the bar. Touch start and stop are ignored.
 */
package space.story.saver.video.downloader;

import android.widget.SeekBar;

public final class VideoSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final ViewMediaActivity activity;

    public VideoSeekListener(ViewMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set by code reports fromUser as false, so it is not turned into a seek.
        if (fromUser) {
            // progress is passed as is, so the bar's range must use the same units as
            // audioPlayer.seekTo.
            this.activity.audioPlayer.seekTo(progress);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
