/*
 * Binds the views of one of two media-control layouts into a single holder. Each inflate method
 * looks up its layout's views one at a time, stops at the first that comes back null, and calls
 * the constructor whose first parameter matches its root's class. Fields that differ in class
 * between the layouts are typed as View or ViewGroup, so their concrete class depends on which
 * inflate method built the instance.
 */
package app.ui.binding;

import android.support.v4.media.session.b_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;

import space.story.saver.video.downloader.R;

public final class PlayerControlsBinding {
  /**
   * A FrameLayout from inflateProgressLayout, or a LinearLayoutCompat from inflateSliderLayout.
   */
  public final ViewGroup rootView;

  public final AppCompatImageView playIcon;

  public final AppCompatImageView nextIcon;

  public final AppCompatImageView previousIcon;

  /**
   * A ProgressBar from the progress layout or a LinearLayoutCompat from the slider layout, so
   * check with instanceof before casting.
   */
  public final View progressView;

  public final AppCompatTextView titleText;

  public final AppCompatImageView shuffleIcon;

  /**
   * An AppCompatImageView from the progress layout or an AppCompatTextView from the slider layout.
   * volumeView follows the same split.
   */
  public final View artworkView;

  public final AppCompatTextView subtitleText;

  public final View volumeView;

  public final MaterialButton repeatButton;

  /**
   * A LinearLayout from the progress layout, or an AppCompatTextView from the slider layout.
   */
  public final View timeView;

  /**
   * A LinearLayout from the progress layout or a Slider from the slider layout, so only instances
   * built by inflateSliderLayout can be cast to Slider.
   */
  public final View seekView;

  public final RelativeLayout controlsLayout;

  /**
   * Used by inflateSliderLayout. Its parameter order differs from the FrameLayout constructor
   * below, where repeatButton and artworkView come much later. A call must therefore follow the
   * order of the overload that its root's static type selects.
   */
  public PlayerControlsBinding(LinearLayoutCompat rootView, AppCompatImageView playIcon,
      MaterialButton repeatButton, AppCompatTextView artworkView,
      AppCompatImageView nextIcon, AppCompatImageView previousIcon,
      AppCompatImageView shuffleIcon, AppCompatTextView volumeView,
      LinearLayoutCompat progressView, AppCompatTextView titleText,
      AppCompatTextView subtitleText, RelativeLayout controlsLayout,
      AppCompatTextView timeView, Slider seekView) {
    this.rootView = rootView;
    this.playIcon = playIcon;
    this.repeatButton = repeatButton;
    this.artworkView = artworkView;
    this.nextIcon = nextIcon;
    this.previousIcon = previousIcon;
    this.shuffleIcon = shuffleIcon;
    this.volumeView = volumeView;
    this.progressView = progressView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.controlsLayout = controlsLayout;
    this.timeView = timeView;
    this.seekView = seekView;
  }

  /**
   * Inflates layout_download_preview with no parent. Each lookup result is checked in the order
   * written. The first null breaks out with id still naming that view, and the id's resource name
   * goes into a NullPointerException.
   */
  public static PlayerControlsBinding inflateProgressLayout(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.layout_download_preview, null, false);
    int id;
    missingId: {
      // The root is cast before any lookup, so a layout whose top view is not a FrameLayout fails
      // with ClassCastException before any id is checked.
      FrameLayout rootView = (FrameLayout) root;
      id = R.id.play_icon;
      AppCompatImageView playIcon = (AppCompatImageView) b_2.j(root, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.next_icon;
      AppCompatImageView nextIcon = (AppCompatImageView) b_2.j(root, id);
      if (nextIcon == null) {
        break missingId;
      }

      id = R.id.previous_icon;
      AppCompatImageView previousIcon = (AppCompatImageView) b_2.j(root, id);
      if (previousIcon == null) {
        break missingId;
      }

      id = R.id.progress_view;
      ProgressBar progressView = (ProgressBar) b_2.j(root, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.title_text;
      MaterialTextView titleText = (MaterialTextView) b_2.j(root, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.shuffle_icon;
      AppCompatImageView shuffleIcon = (AppCompatImageView) b_2.j(root, id);
      if (shuffleIcon == null) {
        break missingId;
      }

      id = R.id.artwork_view;
      AppCompatImageView artworkView = (AppCompatImageView) b_2.j(root, id);
      if (artworkView == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      MaterialTextView subtitleText = (MaterialTextView) b_2.j(root, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.volume_view;
      AppCompatImageView volumeView = (AppCompatImageView) b_2.j(root, id);
      if (volumeView == null) {
        break missingId;
      }

      id = R.id.repeat_button;
      MaterialButton repeatButton = (MaterialButton) b_2.j(root, id);
      if (repeatButton == null) {
        break missingId;
      }

      id = R.id.time_view;
      LinearLayout timeView = (LinearLayout) b_2.j(root, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.seek_view;
      LinearLayout seekView = (LinearLayout) b_2.j(root, id);
      if (seekView == null) {
        break missingId;
      }

      id = R.id.controls_layout;
      RelativeLayout controlsLayout = (RelativeLayout) b_2.j(root, id);
      if (controlsLayout == null) {
        break missingId;
      }

      // The FrameLayout static type of rootView selects the second constructor, and this argument
      // list follows that constructor's parameter order.
      return new PlayerControlsBinding(rootView, playIcon, nextIcon, previousIcon, progressView,
          titleText, shuffleIcon, artworkView, subtitleText, volumeView, repeatButton, timeView,
          seekView, controlsLayout);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates layout_media_controls, and the view with id back_button is stored in playIcon.
   * Fourteen ids are checked, while the binding keeps thirteen child views.
   */
  public static PlayerControlsBinding inflateSliderLayout(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.layout_media_controls, null, false);
    int id;
    missingId: {
      id = R.id.back_button;
      AppCompatImageView playIcon = (AppCompatImageView) b_2.j(root, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.c_repeat;
      MaterialButton repeatButton = (MaterialButton) b_2.j(root, id);
      if (repeatButton == null) {
        break missingId;
      }

      id = R.id.c_artwork;
      AppCompatTextView artworkView = (AppCompatTextView) b_2.j(root, id);
      if (artworkView == null) {
        break missingId;
      }

      id = R.id.c_next;
      AppCompatImageView nextIcon = (AppCompatImageView) b_2.j(root, id);
      if (nextIcon == null) {
        break missingId;
      }

      id = R.id.c_previous;
      AppCompatImageView previousIcon = (AppCompatImageView) b_2.j(root, id);
      if (previousIcon == null) {
        break missingId;
      }

      id = R.id.c_shuffle;
      AppCompatImageView shuffleIcon = (AppCompatImageView) b_2.j(root, id);
      if (shuffleIcon == null) {
        break missingId;
      }

      id = R.id.c_volume;
      AppCompatTextView volumeView = (AppCompatTextView) b_2.j(root, id);
      if (volumeView == null) {
        break missingId;
      }

      id = R.id.c_progress;
      LinearLayoutCompat progressView = (LinearLayoutCompat) b_2.j(root, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.c_title;
      AppCompatTextView titleText = (AppCompatTextView) b_2.j(root, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.c_subtitle;
      AppCompatTextView subtitleText = (AppCompatTextView) b_2.j(root, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.c_controls;
      RelativeLayout controlsLayout = (RelativeLayout) b_2.j(root, id);
      if (controlsLayout == null) {
        break missingId;
      }

      id = R.id.c_time;
      AppCompatTextView timeView = (AppCompatTextView) b_2.j(root, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.c_seek;
      Slider seekView = (Slider) b_2.j(root, id);
      if (seekView == null) {
        break missingId;
      }

      // Required by the layout but not kept in the binding.
      id = R.id.c_extra;
      RelativeLayout extra = (RelativeLayout) b_2.j(root, id);
      if (extra == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has passed. A top view that is not a
      // LinearLayoutCompat therefore fails with ClassCastException only once all fourteen ids were
      // found.
      return new PlayerControlsBinding((LinearLayoutCompat) root, playIcon, repeatButton,
          artworkView, nextIcon, previousIcon, shuffleIcon, volumeView, progressView, titleText,
          subtitleText, controlsLayout, timeView, seekView);
    }
    // For example, if c_time is absent, the block exits there, and c_seek and c_extra are never
    // looked up.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Used by inflateProgressLayout. The FrameLayout type of the first argument is what separates
   * this constructor from the other one.
   */
  public PlayerControlsBinding(FrameLayout rootView, AppCompatImageView playIcon,
      AppCompatImageView nextIcon, AppCompatImageView previousIcon,
      ProgressBar progressView, MaterialTextView titleText,
      AppCompatImageView shuffleIcon, AppCompatImageView artworkView,
      MaterialTextView subtitleText, AppCompatImageView volumeView,
      MaterialButton repeatButton, LinearLayout timeView, LinearLayout seekView,
      RelativeLayout controlsLayout) {
    this.rootView = rootView;
    this.playIcon = playIcon;
    this.nextIcon = nextIcon;
    this.previousIcon = previousIcon;
    this.progressView = progressView;
    this.titleText = titleText;
    this.shuffleIcon = shuffleIcon;
    this.artworkView = artworkView;
    this.subtitleText = subtitleText;
    this.volumeView = volumeView;
    this.repeatButton = repeatButton;
    this.timeView = timeView;
    this.seekView = seekView;
    this.controlsLayout = controlsLayout;
  }
}
