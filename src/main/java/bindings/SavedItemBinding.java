package bindings;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/**
 * View binding of a saved-media card (R.layout.item_saved_media), as ResultListAdapter looks its views up;
 * the card is both the root and cardView.
 */
public final class SavedItemBinding {
    public final MaterialCardView root;
    public final AppCompatImageView typeIcon;
    public final MaterialTextView titleText;
    public final AppCompatImageView thumbnail;
    public final LinearLayout selectionOverlay;
    public final MaterialCardView cardView;

    public SavedItemBinding(MaterialCardView root, AppCompatImageView typeIcon, MaterialTextView titleText,
            AppCompatImageView thumbnail, LinearLayout selectionOverlay, MaterialCardView cardView) {
        this.root = root;
        this.typeIcon = typeIcon;
        this.titleText = titleText;
        this.thumbnail = thumbnail;
        this.selectionOverlay = selectionOverlay;
        this.cardView = cardView;
    }
}
