/*
 * Callback extending t_2 that finishes ViewMediaActivity when b() is called.
 */
package space.story.saver.video.downloader;

import androidx.activity.t_2;

public final class ViewMediaBackCallback extends t_2 {

    public final ViewMediaActivity activity;

    public ViewMediaBackCallback(ViewMediaActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public final void b() {
        this.activity.finish();
    }
}
