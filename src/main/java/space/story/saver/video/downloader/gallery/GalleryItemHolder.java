/*
 * Holds a GalleryBucketBinding for a gallery row and uses its root, cast to LinearLayout, as the
 * RecyclerView item view.
 */
package space.story.saver.video.downloader.gallery;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import viewbinding.GalleryBucketBinding;

public final class GalleryItemHolder extends RecyclerView.ViewHolder {
    public final GalleryBucketBinding binding;

    public GalleryItemHolder(GalleryBucketBinding b) {
        super((LinearLayout) b.root);
        this.binding = b;
    }
}
