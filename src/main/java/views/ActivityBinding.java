/*
 * Inflates one status card against its parent without attaching it, then finds the thumbnail, play
 * icon, title, loading panel and selection overlay by id. The root card is stored three times, as
 * root, card and cardView, and all three are the same object, so a change made through any of them
 * changes the one card.
 */
package views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import space.story.saver.video.downloader.R;

/**
 * View binding of layout/item_status_card.xml, a status card of the status saver and of its saved
 * list. The card is the root; callers name it card and cardView.
 */
public final class ActivityBinding {
    public final MaterialCardView root;
    public final MaterialCardView card;
    public final MaterialCardView cardView;
    public final AppCompatImageView thumb;
    public final AppCompatImageView playIcon;
    public final MaterialTextView titleText;
    public final LinearLayout loadingLayout;
    public final LinearLayout selectionOverlay;

    private ActivityBinding(View root) {
        // The layout's top view must be a MaterialCardView. The two aliases below reuse this cast
        // result rather than casting again.
        this.root = (MaterialCardView) root;
        card = this.root;
        cardView = this.root;
        thumb = root.findViewById(R.id.thumb);
        playIcon = root.findViewById(R.id.playIcon);
        titleText = root.findViewById(R.id.titleText);
        loadingLayout = root.findViewById(R.id.loadingLayout);
        selectionOverlay = root.findViewById(R.id.selectionOverlay);
    }

    public static ActivityBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new ActivityBinding(inflater.inflate(R.layout.item_status_card, parent, false));
    }
}
