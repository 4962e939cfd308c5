package space.story.saver.video.downloader;

import android.view.KeyEvent;
import android.view.View;

public final class BackKeyListener implements View.OnUnhandledKeyEventListener {

    public final ViewMediaActivity activity;

    public BackKeyListener(ViewMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onUnhandledKeyEvent(View view, KeyEvent keyEvent) {
        ViewMediaActivity viewMediaActivity = this.activity;
        int position = ViewMediaActivity.INITIAL_POSITION;
        // Key code 4 is BACK and action 1 is ACTION_UP, so the activity finishes when the key is
        // released.
        if (keyEvent.getKeyCode() == 4 && keyEvent.getAction() == 1) {
            viewMediaActivity.finish();
            return true;
        }
        // Returns false for every other key, so the default handling still runs.
        return false;
    }
}
