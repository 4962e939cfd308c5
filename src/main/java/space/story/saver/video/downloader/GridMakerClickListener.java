/*
 * Click handler tied to GridMakerActivity. A type code fixed at construction chooses between
 * leaving the screen and starting the activity's requestPickWithPermission flow.
 */
package space.story.saver.video.downloader;

import android.view.View;

public final class GridMakerClickListener implements View.OnClickListener {

    public final int type;

    public final GridMakerActivity activity;

    /**
     * The type decides which action every click on this listener runs.
     */
    public GridMakerClickListener(GridMakerActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 acts like the back button through onBackPressed; any other type value runs
        // requestPickWithPermission.
        switch (this.type) {
            case 0: {
                int code = GridMakerActivity.requestCodeNone;
                // Calling onBackPressed sends the click through the activity's normal back
                // handling instead of finishing it directly.
                this.activity.onBackPressed();
                return;
            }
            default: {
                int code = GridMakerActivity.requestCodeNone;
                this.activity.requestPickWithPermission();
                return;
            }
        }
    }
}
