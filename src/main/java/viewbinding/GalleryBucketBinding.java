/*
 * Builds one folder row of the gallery picker and finds its image and two text views by id once,
 * when the binding is made. The row's LinearLayout root is exposed under two names, root and
 * itemLayout, which point at the same object.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textview.MaterialTextView;

import space.story.saver.video.downloader.R;

/** View binding of layout/item_gallery_bucket.xml, a folder row of the gallery picker (GalleryAdapter). */
public final class GalleryBucketBinding {
    public final LinearLayout root;
    public final LinearLayout itemLayout;
    public final AppCompatImageView image;
    public final MaterialTextView bucketNameText;
    public final MaterialTextView countText;

    private GalleryBucketBinding(View root) {
        this.root = (LinearLayout) root;
        itemLayout = this.root;
        image = root.findViewById(R.id.image);
        bucketNameText = root.findViewById(R.id.bucketNameText);
        countText = root.findViewById(R.id.countText);
    }

    public static GalleryBucketBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and adding the view by hand makes inflate return the row
        // itself. With attach true it would return the parent, and the LinearLayout cast in the
        // constructor would act on the wrong view.
        View root = inflater.inflate(R.layout.item_gallery_bucket, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new GalleryBucketBinding(root);
    }
}
