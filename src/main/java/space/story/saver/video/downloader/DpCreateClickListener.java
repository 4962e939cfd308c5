/*
 * Routes clicks on DpCreateActivity views by the mode given at construction. Mode 0 acts as back
 * navigation through onBackPressed, and any other mode starts the activity's permission-checked
 * image picking.
 */
package space.story.saver.video.downloader;

import android.view.View;

public final class DpCreateClickListener implements View.OnClickListener {
    public final int mode;
    public final DpCreateActivity activity;

    public DpCreateClickListener(DpCreateActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                int defaultCode = DpCreateActivity.defaultCode;
                activity.onBackPressed();
                break;
            // Every mode other than 0, including negative values, takes the image-picking branch.
            default:
                int defaultCode1 = DpCreateActivity.defaultCode;
                activity.pickImageWithPermission();
                break;
        }
    }
}
