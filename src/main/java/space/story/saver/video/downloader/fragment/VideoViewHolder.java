/*
 * Keeps a b1_2 binding for a video row and uses its a field, cast to RelativeLayout, as the
 * RecyclerView item view.
 */
package space.story.saver.video.downloader.fragment;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.b1_2;
import androidx.recyclerview.widget.RecyclerView;

public final class VideoViewHolder extends RecyclerView.ViewHolder {

    public final b1_2 binding;

    public VideoViewHolder(b1_2 binding) {
        super((RelativeLayout) binding.a);
        this.binding = binding;
    }
}
