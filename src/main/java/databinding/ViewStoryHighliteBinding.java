/*
 * Inflates the story or highlight screen without a parent and resolves every child view by id into
 * public final fields. This happens once, in the private constructor, so callers can only get an
 * instance through inflate. findViewById returns null for an absent id and nothing checks for it,
 * so a missing view surfaces later as a NullPointerException where that field is used.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textview.MaterialTextView;

import space.story.saver.video.downloader.R;

/**
 * View binding of layout/view_story_highlite.xml, the screen of one saved story or highlight
 * (ViewStoryHighliteActivity). Its listeners name some views in two ways; each pair below is one view.
 */
public final class ViewStoryHighliteBinding {
    public final LinearLayout root;
    /**
     * rewardButton/watchAdButton, thumbnailImage/previewImage and shareButton/optionsButton each
     * hold the same object. A click listener set through one name replaces the one set through the
     * other.
     */
    public final AppCompatImageView backButton, profileImage, rewardButton, watchAdButton;
    public final MaterialTextView usernameText, creditsText;
    public final LottieAnimationView creditsAnimation;
    public final FrameLayout videoLayout, thumbnailContainer;
    public final VideoView videoView;
    public final AppCompatImageView photoView, thumbnailImage, previewImage;
    public final ProgressBar progressBar;
    public final LinearLayout progressLayout, controlsLayout, downloadingLayout;
    public final AppCompatImageView downloadButton, linkButton, shareButton, optionsButton, moreButton;

    private ViewStoryHighliteBinding(View root) {
        // Throws ClassCastException if the layout's root element is not a LinearLayout.
        this.root = (LinearLayout) root;
        backButton = root.findViewById(R.id.backButton);
        profileImage = root.findViewById(R.id.profileImage);
        usernameText = root.findViewById(R.id.usernameText);
        creditsText = root.findViewById(R.id.creditsText);
        creditsAnimation = root.findViewById(R.id.creditsAnimation);
        // The chained assignment calls findViewById once: watchAdButton receives the view and
        // rewardButton is given the same reference.
        rewardButton = watchAdButton = root.findViewById(R.id.rewardButton);
        videoLayout = root.findViewById(R.id.videoLayout);
        videoView = root.findViewById(R.id.videoView);
        photoView = root.findViewById(R.id.photoView);
        thumbnailContainer = root.findViewById(R.id.thumbnailContainer);
        thumbnailImage = previewImage = root.findViewById(R.id.thumbnailImage);
        progressBar = root.findViewById(R.id.progressBar);
        progressLayout = root.findViewById(R.id.progressLayout);
        controlsLayout = root.findViewById(R.id.controlsLayout);
        downloadButton = root.findViewById(R.id.downloadButton);
        downloadingLayout = root.findViewById(R.id.downloadingLayout);
        linkButton = root.findViewById(R.id.linkButton);
        shareButton = optionsButton = root.findViewById(R.id.shareButton);
        moreButton = root.findViewById(R.id.moreButton);
    }

    public static ViewStoryHighliteBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root is not attached anywhere. The caller
        // must hand binding.root to setContentView or to a container.
        return new ViewStoryHighliteBinding(inflater.inflate(R.layout.view_story_highlite, null, false));
    }
}
