/*
 * Player-load event handler that marks the load as done and then clicks the play icon in the bound
 * controls.
 */
package space.story.saver.video.downloader.helperClasses;

import app.ui.binding.PlayerControlsBinding;

public final class ViewClickCallback extends scraper.ViewUtils {
    public final PlayerControlsBinding view;
    public final int mode;

    public ViewClickCallback(PlayerControlsBinding view, int mode) {
        super();
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onEvent(player.PlayerLoad exoplayerLoad) {
        // Both branches run the same two steps, so mode does not change the behaviour.
        switch (this.mode) {
            case 0:
                exoplayerLoad.setLoaded(true);
                // callOnClick fires the icon's click listener directly, without a touch event or
                // click sound.
                this.view.playIcon.callOnClick();
                return;
            default:
                exoplayerLoad.setLoaded(true);
                this.view.playIcon.callOnClick();
                return;
        }
    }
}
