/*
 * Handles keyboard editor actions for DpActivity. The search action runs the activity's checkLogin
 * and returns true to mark the action consumed. Any other action returns false, so default
 * handling proceeds.
 */
package space.story.saver.video.downloader.dpDownload;

import android.view.KeyEvent;
import android.widget.TextView;

public final class DpActivityEditorListener implements TextView.OnEditorActionListener {
    public final DpActivity activity;

    public DpActivityEditorListener(DpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        int defaultCode = DpActivity.defaultCode;
        // 3 is the keyboard's search action
        if (actionId == 3) {
            activity.checkLogin();
            return true;
        }
        return false;
    }
}
