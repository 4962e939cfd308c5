package app.ui.binding;

import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import codes.side.andcolorpicker.hsl.HSLColorPickerSeekBar;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;

/**
 * Holds references to the views of one layout. Each field is set once in the constructor and never
 * reassigned.
 */
public final class ColorPickerBinding {
  public final AppCompatImageView coverImage;

  public final AppCompatTextView titleText;

  public final AppCompatTextView artistText;

  public final AppCompatTextView albumText;

  public final AppCompatTextView durationText;

  public final MaterialButton playButton;

  public final AppCompatImageView optionsIcon;

  public final Slider progressSlider;

  public final FrameLayout imageContainer;

  public final PhotoView photoView;

  public final AppCompatImageView dismissIcon;

  public final LinearLayoutCompat topPanel;

  public final LinearLayoutCompat middlePanel;

  public final LinearLayoutCompat bottomPanel;

  public final LinearLayoutCompat extraPanel;

  public final RecyclerView queueList;

  /**
   * The hue and lightness bars share a type and sit next to each other in the constructor.
   * Exchanging them compiles, but then each field holds the other control.
   */
  public final HSLColorPickerSeekBar hueSeekBar;

  public final HSLColorPickerSeekBar lightnessSeekBar;

  /**
   * Stores each argument unchanged and checks nothing for null. The four panels and the four text
   * views are also same-typed runs, where only the order decides which field gets which view.
   */
  public ColorPickerBinding(ConstraintLayout rootView,
      AppCompatImageView coverImage, AppCompatTextView titleText,
      AppCompatTextView artistText, AppCompatTextView albumText,
      AppCompatTextView durationText, MaterialButton playButton,
      AppCompatImageView optionsIcon, Slider progressSlider,
      FrameLayout imageContainer, PhotoView photoView,
      AppCompatImageView dismissIcon, LinearLayoutCompat topPanel,
      LinearLayoutCompat middlePanel, LinearLayoutCompat bottomPanel,
      LinearLayoutCompat extraPanel, RecyclerView queueList,
      HSLColorPickerSeekBar hueSeekBar, HSLColorPickerSeekBar lightnessSeekBar) {
    this.coverImage = coverImage;
    this.titleText = titleText;
    this.artistText = artistText;
    this.albumText = albumText;
    this.durationText = durationText;
    this.playButton = playButton;
    this.optionsIcon = optionsIcon;
    this.progressSlider = progressSlider;
    this.imageContainer = imageContainer;
    this.photoView = photoView;
    this.dismissIcon = dismissIcon;
    this.topPanel = topPanel;
    this.middlePanel = middlePanel;
    this.bottomPanel = bottomPanel;
    this.extraPanel = extraPanel;
    this.queueList = queueList;
    this.hueSeekBar = hueSeekBar;
    this.lightnessSeekBar = lightnessSeekBar;
  }
}
