/*
 * Inflates one filter thumbnail against its parent, so the item takes its layout params from that
 * container without being attached. It then finds the views with ids thumbnailImage and
 * thumbnailName and exposes them as imageView and textView.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import space.story.saver.video.downloader.R;

/** View binding of layout/item_thumbnail.xml, one filter thumbnail of the photo editor. */
public final class ThumbnailItemBinding {
    public final View root;
    public final AppCompatImageView imageView;
    public final AppCompatTextView textView;

    private ThumbnailItemBinding(View root) {
        this.root = root;
        imageView = root.findViewById(R.id.thumbnailImage);
        textView = root.findViewById(R.id.thumbnailName);
    }

    public static ThumbnailItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new ThumbnailItemBinding(inflater.inflate(R.layout.item_thumbnail, parent, false));
    }
}
