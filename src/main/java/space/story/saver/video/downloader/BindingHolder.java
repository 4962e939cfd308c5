/*
 * Wraps a plain item view as a RecyclerView holder. The binding field starts null because the
 * constructor never assigns it.
 */
package space.story.saver.video.downloader;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ActivityCmResultBinding;

public final class BindingHolder extends RecyclerView.ViewHolder {
    public ActivityCmResultBinding binding;

    public BindingHolder(View itemView) {
        super(itemView);
    }
}
