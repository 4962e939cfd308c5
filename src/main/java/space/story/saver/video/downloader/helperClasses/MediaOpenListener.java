/*
 * Click handler that opens ViewMediaActivity for a saved file. It passes mediaUrl as both
 * MEDIA_URL and REPOST_FULL, along with the caption and browse URL extras, and does nothing when
 * file is missing.
 */
package space.story.saver.video.downloader.helperClasses;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.io.File;

import space.story.saver.video.downloader.ViewMediaActivity;

public final class MediaOpenListener implements View.OnClickListener {
    public final File file;
    public final FragmentActivity activity;
    public final String mediaUrl;
    public final String copyCaption;
    public final String browseUrl;

    public MediaOpenListener(File file, FragmentActivity activity, String mediaUrl, String copyCaption, String browseUrl) {
        this.file = file;
        this.activity = activity;
        this.mediaUrl = mediaUrl;
        this.copyCaption = copyCaption;
        this.browseUrl = browseUrl;
    }

    @Override
    public final void onClick(View view) {
        if (file.exists()) {
            Activity host;
            // This starts from the activity itself, unlike MediaActionListener's viewer path,
            // which starts from the application context. NEW_TASK is not required here to avoid an
            // exception.
            Intent intent = new Intent(host = this.activity, ViewMediaActivity.class);
            String mediaUrl = this.mediaUrl;
            intent.putExtra("MEDIA_URL", mediaUrl);
            intent.putExtra("COPY_CAPTION", this.copyCaption);
            intent.putExtra("BROWSE_FUL", this.browseUrl);
            intent.putExtra("REPOST_FULL", mediaUrl);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            host.startActivity(intent);
        }
    }
}
