/*
 * Click handler for a saved file. Type 0 opens it with AppUtils.openSavedFile, and any other type
 * shares it with AppUtils.shareSavedFile; both get the stored activity.
 */
package space.story.saver.video.downloader;

import android.app.Activity;
import android.view.View;

import java.io.File;

public final class FileActionClickListener implements View.OnClickListener {

    public final int type;

    public final File file;

    public final Activity activity;

    /**
     * The file comes before the activity here, while the AppUtils calls take them in the same
     * order.
     */
    public FileActionClickListener(File file, Activity activity, int type) {
        this.type = type;
        this.file = file;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                AppUtils.openSavedFile(this.file, this.activity);
                return;
            default:
                AppUtils.shareSavedFile(this.file, this.activity);
                return;
        }
    }
}
