/*
 * Holds a saved-item binding for a RecyclerView row and uses its root as the item view.
 */
package space.story.saver.video.downloader;

import com.google.android.material.card.MaterialCardView;

import androidx.recyclerview.widget.RecyclerView;

import bindings.SavedItemBinding;

public final class CardBindingHolder extends RecyclerView.ViewHolder {
    public final SavedItemBinding binding;

    public CardBindingHolder(SavedItemBinding b) {
        // The cast throws ClassCastException if the root is not a MaterialCardView.
        super((MaterialCardView) b.root);
        this.binding = b;
    }
}
