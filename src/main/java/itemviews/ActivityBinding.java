/*
 * Inflates the gallery picker's image cell and looks up its views once, so the adapter can reach
 * them without searching again.
 */
package itemviews;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import space.story.saver.video.downloader.R;

/** View binding of layout/item_gallery_image.xml, an image cell of the gallery picker (GalleryAdapter). */
public final class ActivityBinding {
    public final RelativeLayout root;
    public final RelativeLayout itemLayout;
    public final AppCompatImageView thumbnail;
    public final AppCompatImageView badge;
    public final View overlay;
    public final LinearLayout selectionOverlay;

    private ActivityBinding(View root) {
        this.root = (RelativeLayout) root;
        // itemLayout is the same RelativeLayout as root, under a second name.
        itemLayout = this.root;
        thumbnail = root.findViewById(R.id.thumbnail);
        badge = root.findViewById(R.id.badge);
        overlay = root.findViewById(R.id.overlay);
        selectionOverlay = root.findViewById(R.id.selectionOverlay);
    }

    public static ActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the cell itself, which the RelativeLayout
        // cast needs; attaching during inflation would return the parent instead. The parent still
        // supplies layout params from the XML.
        View root = inflater.inflate(R.layout.item_gallery_image, parent, false);
        // A null parent is never attached, even when attachToParent is true.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new ActivityBinding(root);
    }
}
