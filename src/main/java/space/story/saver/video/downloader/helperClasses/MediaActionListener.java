/*
 * Click handler for a saved media item whose action is chosen by mode. Mode 0 opens
 * ViewMediaActivity with the item's path, caption and source URL as extras. Any other mode hands
 * the file to an external viewer through a FileProvider content URI. Both actions do nothing when
 * file does not exist. The existence check uses file while the URI and extras use path, so the two
 * are expected to name the same file.
 */
package space.story.saver.video.downloader.helperClasses;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

import space.story.saver.video.downloader.ViewMediaActivity;

public final class MediaActionListener implements View.OnClickListener {
    public final int mode;
    public final File file;
    public final Activity activity;
    public final String path;
    public final MediaItemInfo item;

    public MediaActionListener(File file, Activity activity, String path, MediaItemInfo item, int mode) {
        this.mode = mode;
        this.file = file;
        this.activity = activity;
        this.path = path;
        this.item = item;
    }

    private void repostContent(View view) {
        if (this.file.exists()) {
            Activity activity = this.activity;
            // FileProvider maps the file to a content URI under the given authority. The file must
            // lie in a path that provider declares, or getUriForFile throws
            // IllegalArgumentException.
            Uri uriForFile = FileProvider.getUriForFile(activity, com.google.android.exoplayer2.b_2.l(activity.getPackageName(), ".provider"), new File(this.path));
            Intent intent = new Intent("android.intent.action.VIEW");
            String str = kotlin.text.StringsKt.endsWith(this.item.getFileName(), "mp4", false) ? "video" : "image";
            intent.setDataAndType(uriForFile, str + "/*");
            // Lets the receiving app read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(intent);
        }
    }

    private void openMediaViewer(View view) {
        if (this.file.exists()) {
            Context context = this.activity;
            Intent intent = new Intent(context.getApplicationContext(), ViewMediaActivity.class);
            // MEDIA_URL and REPOST_FULL both carry the local path, while BROWSE_FUL carries the
            // item's source URL.
            intent.putExtra("MEDIA_URL", this.path);
            intent.putExtra("COPY_CAPTION", this.item.getCaption());
            intent.putExtra("BROWSE_FUL", this.item.getSourceUrl());
            intent.putExtra("REPOST_FULL", this.path);
            // Starting from the application context requires FLAG_ACTIVITY_NEW_TASK;
            // without it startActivity throws.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Context applicationContext = context.getApplicationContext();
            if (applicationContext != null) {
                applicationContext.startActivity(intent);
            }
        }
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                openMediaViewer(view);
                return;
            default:
                repostContent(view);
                return;
        }
    }
}
