/*
 * Holds the media viewer's root layout and its nine child views in public final fields. The caller
 * looks each view up and passes it to the constructor, and nothing is checked, so a view passed as
 * null stays null in its field.
 */
package databinding;

import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.button.MaterialButton;

/**
 * View binding of the media viewer's layout (ViewMediaActivity looks its views up itself and
 * hands them over in id order: 2131361947 back, 2131361977 browse, 2131361998 music,
 * 2131362061 copy caption, 2131362380 photo, 2131362755 open, 2131362812 seek bar,
 * 2131362826 repost, 2131363055 video).
 */
public final class FragmentBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView backButton;
    public final AppCompatImageView browseButton;
    public final MaterialButton musicButton;
    public final AppCompatImageView copyCaptionButton;
    public final PhotoView photoView;
    public final AppCompatImageView openButton;
    public final AppCompatSeekBar seekBar;
    public final AppCompatImageView repostButton;
    public final VideoView videoView;

    /**
     * Arguments are matched by position only. Five of them share the type AppCompatImageView:
     * back, browse, copy caption, open and repost. Swapping two of these still compiles, but it
     * silently wires a listener to the wrong view.
     */
    public FragmentBinding(ConstraintLayout root, AppCompatImageView backButton, AppCompatImageView browseButton,
            MaterialButton musicButton, AppCompatImageView copyCaptionButton, PhotoView photoView,
            AppCompatImageView openButton, AppCompatSeekBar seekBar, AppCompatImageView repostButton,
            VideoView videoView) {
        this.root = root;
        this.backButton = backButton;
        this.browseButton = browseButton;
        this.musicButton = musicButton;
        this.copyCaptionButton = copyCaptionButton;
        this.photoView = photoView;
        this.openButton = openButton;
        this.seekBar = seekBar;
        this.repostButton = repostButton;
        this.videoView = videoView;
    }
}
