/*
 * Inflates the status viewer with no parent and finds its back, share and download buttons by id,
 * together with both a VideoView and a PhotoView. The binding finds both media views every time
 * and changes no visibility, so showing one of them and hiding the other is left to the code that
 * uses it.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.button.MaterialButton;

import space.story.saver.video.downloader.R;

/** View binding of layout/view_wa_media.xml, the status viewer (ViewWAMediaActivity). */
public final class ViewWaMediaBinding {
    public final FrameLayout root;
    public final AppCompatImageView backButton;
    public final VideoView videoView;
    public final PhotoView photoView;
    public final MaterialButton shareButton;
    public final MaterialButton downloadButton;

    private ViewWaMediaBinding(View root) {
        // The layout's top view must be a FrameLayout, or this cast throws.
        this.root = (FrameLayout) root;
        backButton = root.findViewById(R.id.backButton);
        videoView = root.findViewById(R.id.videoView);
        photoView = root.findViewById(R.id.photoView);
        shareButton = root.findViewById(R.id.shareButton);
        downloadButton = root.findViewById(R.id.downloadButton);
    }

    public static ViewWaMediaBinding inflate(LayoutInflater inflater) {
        return new ViewWaMediaBinding(inflater.inflate(R.layout.view_wa_media, null, false));
    }
}
