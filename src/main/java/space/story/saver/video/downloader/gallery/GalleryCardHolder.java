/*
 * Holds an ActivityBinding for a gallery row and uses its root, cast to RelativeLayout, as the
 * RecyclerView item view.
 */
package space.story.saver.video.downloader.gallery;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import itemviews.ActivityBinding;

public final class GalleryCardHolder extends RecyclerView.ViewHolder {
    public final ActivityBinding binding;

    public GalleryCardHolder(ActivityBinding pvb) {
        super((RelativeLayout) pvb.root);
        this.binding = pvb;
    }
}
