/*
 * Wraps a plain item view as a RecyclerView holder. The binding field stays null until something
 * assigns it.
 */
package space.story.saver.video.downloader.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ActivityCmResultBinding;

public final class PlainViewHolder extends RecyclerView.ViewHolder {
    public ActivityCmResultBinding binding;

    public PlainViewHolder(View itemView) {
        super(itemView);
    }
}
