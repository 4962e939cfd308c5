/*
 * Fills one result card on screen when run. It loads an image URL into a thumbnail with Glide,
 * sets a circle-cropped placeholder image and a caption, and posts a UI task to the main looper.
 * It then shows the container holding only the given card. All views and data come through the
 * constructor and sit in final fields, so each instance performs one fixed update and can be
 * posted as a Runnable.
 */
package space.story.saver.video.downloader.helperClasses;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import space.story.saver.video.downloader.R;

public final class CardUpdater implements Runnable {
    public final FragmentActivity fragment;
    public final String imageUrl;
    public final AppCompatImageView thumbnail;
    public final AppCompatImageView placeholder;
    public final MaterialTextView captionView;
    public final String captionText;
    public final MaterialCardView container;
    public final MaterialCardView card;

    public CardUpdater(FragmentActivity fragment, String imageUrl, AppCompatImageView thumbnail, AppCompatImageView placeholder, MaterialTextView captionView, String captionText, MaterialCardView container, MaterialCardView card) {
        this.fragment = fragment;
        this.imageUrl = imageUrl;
        this.thumbnail = thumbnail;
        this.placeholder = placeholder;
        this.captionView = captionView;
        this.captionText = captionText;
        this.container = container;
        this.card = card;
    }

    @Override
    public final void run() {
        Context context = fragment;
        // Glide is bound to the application context, so these loads follow the application's
        // lifecycle rather than the activity's. The second load requests an empty model, so
        // nothing real is fetched and the circle-cropped placeholder drawable is what the view
        // ends up showing.
        com.bumptech.glide.Glide.with(context.getApplicationContext()).load(this.imageUrl).into(this.thumbnail);
        ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context.getApplicationContext()).load("").placeholder(R.drawable.placeholder_thumbnail)).centerCrop()).circleCrop()).into(this.placeholder);
        this.captionView.setText(this.captionText);
        // Posting to the main looper puts the task on the UI thread, whichever thread called run.
        new Handler(Looper.getMainLooper()).post(new tasks.UiTask(3));
        MaterialCardView container = this.container;
        container.setVisibility(View.VISIBLE);
        // Removing the old children leaves the container holding just this card. It also stops a
        // second run from adding a card that already sits in this container, since a view may have
        // only one parent.
        container.removeAllViews();
        container.addView(this.card);
    }
}
