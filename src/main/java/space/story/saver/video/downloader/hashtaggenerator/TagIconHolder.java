/*
 * Holds a card-shaped row from an ActivityCmResultBinding and keeps its container, icon and label
 * as typed fields. The root must be a MaterialCardView, while LinearBindingHolder casts the same
 * binding type's root to LinearLayout, so each holder fits only its own layout.
 */
package space.story.saver.video.downloader.hashtaggenerator;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.ui.binding.ActivityCmResultBinding;

public final class TagIconHolder extends RecyclerView.ViewHolder {
    public final MaterialTextView label;
    public final AppCompatImageView icon;
    public final LinearLayout container;

    public TagIconHolder(ActivityCmResultBinding binding) {
        super((MaterialCardView) binding.root);
        this.container = (LinearLayout) binding.container;
        this.icon = (AppCompatImageView) binding.icon;
        this.label = (MaterialTextView) binding.label;
    }
}
