/*
 * Inflates the image-editor layout and resolves eighteen child views by id into final fields,
 * failing on the first id that is missing. bind() builds the instance first. Only then does it
 * store the root and copy eleven of those views into mutable public fields, so each such field
 * refers to the same view object as its final twin. Every view goes through find(), and getRoot()
 * reads the root that bind() stored.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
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

import space.story.saver.video.downloader.R;

/**
 * Holds references to the views of one layout. Each constructor field is set once in the
 * constructor and never reassigned.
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

  public final HSLColorPickerSeekBar hueSeekBar;

  public final HSLColorPickerSeekBar lightnessSeekBar;

  /**
   * The editor's views under the names its action listener and coroutines read (layout
   * activity_image_edit): the colour background and the blurred background, the four tool panels
   * and the four tool tabs. Set by bind(); each name pair holds one view.
   */
  private ConstraintLayout root;

  /**
   * Same object as progressSlider once bind() has run. The field is not final, so assigning it
   * later changes only this name and leaves progressSlider as it was.
   */
  public Slider blurSlider;

  /**
   * imageViewBackground is the dismissIcon view and bgImageView is the optionsIcon view.
   */
  public AppCompatImageView imageViewBackground, bgImageView;

  /**
   * ll1 to ll4 are, in order, topPanel, middlePanel, bottomPanel and extraPanel.
   */
  public LinearLayoutCompat ll1, ll2, ll3, ll4;

  /**
   * actionBackground, actionBlur, actionCrop and actionFilter are, in order, titleText,
   * artistText, albumText and durationText.
   */
  public AppCompatTextView actionBackground, actionBlur, actionCrop, actionFilter;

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

  /**
   * root is assigned only in bind(), so an instance made by calling the constructor directly
   * returns null here.
   */
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflated with no parent and not attached, so whoever shows this screen must add getRoot() to a
   * container.
   */
  public static ColorPickerBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_image_edit, null, false));
  }

  /**
   * Java evaluates the find calls left to right before the constructor runs, so the first missing
   * id in argument order throws and no instance is created. The alias assignments must follow
   * construction because they copy final fields the constructor has just set. The root must be a
   * ConstraintLayout or the cast fails.
   */
  public static ColorPickerBinding bind(View root) {
    ColorPickerBinding b = new ColorPickerBinding((ConstraintLayout) root,
        find(root, R.id.coverImage), find(root, R.id.titleText), find(root, R.id.artistText),
        find(root, R.id.albumText), find(root, R.id.durationText), find(root, R.id.playButton),
        find(root, R.id.optionsIcon), find(root, R.id.progressSlider),
        find(root, R.id.imageContainer), find(root, R.id.photoView), find(root, R.id.dismissIcon),
        find(root, R.id.topPanel), find(root, R.id.middlePanel), find(root, R.id.bottomPanel),
        find(root, R.id.extraPanel), find(root, R.id.queueList), find(root, R.id.hueSeekBar),
        find(root, R.id.lightnessSeekBar));
    b.root = (ConstraintLayout) root;
    b.blurSlider = b.progressSlider;
    b.imageViewBackground = b.dismissIcon;
    b.bgImageView = b.optionsIcon;
    b.ll1 = b.topPanel;
    b.ll2 = b.middlePanel;
    b.ll3 = b.bottomPanel;
    b.ll4 = b.extraPanel;
    b.actionBackground = b.titleText;
    b.actionBlur = b.artistText;
    b.actionCrop = b.albumText;
    b.actionFilter = b.durationText;
    return b;
  }

  /**
   * T is inferred from the constructor parameter each call feeds, and the cast is erased. A view
   * of the wrong class therefore fails with ClassCastException in bind(), not here, while a
   * missing id throws NullPointerException naming the resource.
   */
  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View root, int id) {
    T view = (T) root.findViewById(id);
    if (view == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
