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
        // The activity finishes when the back key is released.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            viewMediaActivity.finish();
            return true;
        }
        // Returns false for every other key, so the default handling still runs.
        return false;
    }
}
