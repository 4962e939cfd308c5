/*
 * Holds an ActivityCmResultBinding for a RecyclerView row and uses its root, cast to LinearLayout,
 * as the item view. The cast throws if the root is any other type.
 */
package space.story.saver.video.downloader.fragment;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ActivityCmResultBinding;

public final class LinearBindingHolder extends RecyclerView.ViewHolder {

    public final ActivityCmResultBinding binding;

    public LinearBindingHolder(ActivityCmResultBinding activityCmResultBinding) {
        super((LinearLayout) activityCmResultBinding.root);
        this.binding = activityCmResultBinding;
    }
}
