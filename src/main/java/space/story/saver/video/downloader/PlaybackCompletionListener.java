package space.story.saver.video.downloader;

import android.media.MediaPlayer;

import helper.ToolbarBinding;

/**
 * Holds no state, so every instance behaves the same.
 */
public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public final void onCompletion(MediaPlayer mp) {
        // Only reads the activity's static binding; completion is otherwise ignored.
        ToolbarBinding binding = ViewStoryHighliteActivity.contextHelper;
    }
}
