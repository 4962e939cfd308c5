/*
 * Inflates the HD profile picture layout with no parent and looks up each child view once, in the
 * private constructor, so callers read final fields instead of calling findViewById. The included
 * toolbar gets its own binding through ToolbarBinding.bind, so its inner views are reached through
 * toolbarLayout.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.button.MaterialButton;

import space.story.saver.video.downloader.R;
import toolbar.ToolbarBinding;

/** View binding of layout/dp_picture.xml, the HD profile picture screen (DpDownResActivity). */
public final class DpPictureBinding {
    public final View root;
    public final ToolbarBinding toolbarLayout;
    public final PhotoView photoView;
    public final ProgressBar progressBar;
    public final MaterialButton downloadButton;
    public final MaterialButton actionButton;

    private DpPictureBinding(View root) {
        this.root = root;
        toolbarLayout = ToolbarBinding.bind(root.findViewById(R.id.toolbarLayout));
        photoView = root.findViewById(R.id.photoView);
        progressBar = root.findViewById(R.id.progressBar);
        downloadButton = root.findViewById(R.id.downloadButton);
        actionButton = root.findViewById(R.id.actionButton);
    }

    public static DpPictureBinding inflate(LayoutInflater inflater) {
        // With a null parent the inflater has no container to build layout params from, so the
        // root's own layout_ attributes are not applied to it.
        return new DpPictureBinding(inflater.inflate(R.layout.dp_picture, null, false));
    }
}
