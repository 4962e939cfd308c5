package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import space.story.saver.video.downloader.R;

/**
 * View binding of layout/credits_bar.xml, the select/download bar with the credits left and the
 * reward button that the stories, posts, reels and highlights screens include. The screens' code
 * names its views in several ways; each pair below is one view.
 */
public final class CreditsBarBinding {
    public final LinearLayout container;
    public final MaterialButton actionButton, selectButton, btnDownload;
    public final AppCompatImageView iconButton, addCreditsButton;
    public final LinearLayout creditsLayout, layoutCredits;
    public final MaterialTextView creditsText, tvCredits;
    public final LottieAnimationView animation, animationView;

    private CreditsBarBinding(View root) {
        container = (LinearLayout) root;
        actionButton = selectButton = btnDownload = root.findViewById(R.id.actionButton);
        iconButton = addCreditsButton = root.findViewById(R.id.iconButton);
        creditsLayout = layoutCredits = root.findViewById(R.id.creditsLayout);
        creditsText = tvCredits = root.findViewById(R.id.creditsText);
        animation = animationView = root.findViewById(R.id.creditsAnimation);
    }

    public static CreditsBarBinding bind(View root) {
        return new CreditsBarBinding(root);
    }

    public static CreditsBarBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new CreditsBarBinding(inflater.inflate(R.layout.credits_bar, parent, false));
    }
}
