/*
 * Completion callback for MediaScannerConnection that keeps a type code from construction and
 * switches on it when a scan finishes.
 */
package space.story.saver.video.downloader;

import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public final int type;

    /**
     * The type picks which branch of onScanCompleted runs.
     */
    public MediaScanListener(int type) {
        this.type = type;
    }

    private void onScanned(Uri uri, String path) {
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        // Only static fields are read here; the scan result itself is not used.
        switch (this.type) {
            case 0:
                break;
            case 1: {
                int state = GridResultActivity.zeroValue;
                break;
            }
            default: {
                File directory = AppUtils.downloadDirectory;
                // Any type other than 0 or 1 ends here.
                return;
            }
        }
    }
}
