/*
 * Inflates the result-screen layout and binds its views in two stages. The constructor fills
 * forty-eight final fields from positional arguments, and bind() passes null for the ones this
 * screen lacks. After construction, bind() stores the root and fills the mutable public fields.
 * Some copy a final field and others come from lookups done only there, and chained assignments
 * give many views two or three names. Every lookup goes through find(), which throws on the first
 * missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import space.story.saver.video.downloader.R;

/**
 * Holds references to the views of one layout. The constructor's fields are final and set once
 * by it. Nothing here checks for null, so a null passed in stays null for the life of the
 * binding.
 */
public final class MainLayoutBinding {
  public final AppCompatImageView backIcon;

  public final AppCompatImageView shareIcon;

  public final AppCompatImageView favoriteIcon;

  public final AppCompatImageView menuIcon;

  public final AppCompatImageView searchIcon;

  public final AppCompatImageView addIcon;

  public final AppCompatImageView deleteIcon;

  public final AppCompatImageView editIcon;

  public final AppCompatImageView playIcon;

  public final AppCompatImageView pauseIcon;

  public final AppCompatImageView nextIcon;

  public final AppCompatImageView previousIcon;

  public final AppCompatImageView shuffleIcon;

  public final LinearLayout headerContainer;

  public final LinearLayout footerContainer;

  public final MaterialButton confirmButton;

  public final AppCompatImageView cancelIcon;

  public final AppCompatImageView infoIcon;

  public final AppCompatImageView helpIcon;

  public final AppCompatImageView closeIcon;

  public final AppCompatImageView refreshIcon;

  public final AppCompatImageView sortIcon;

  public final AppCompatImageView filterIcon;

  public final AppCompatImageView moreIcon;

  public final AppCompatImageView lockIcon;

  public final AppCompatImageView starIcon;

  public final AppCompatImageView thumbnailOne;

  public final AppCompatImageView thumbnailTwo;

  public final AppCompatImageView thumbnailThree;

  public final AppCompatImageView thumbnailFour;

  public final AppCompatImageView thumbnailFive;

  public final AppCompatImageView thumbnailSix;

  public final AppCompatImageView thumbnailSeven;

  public final AppCompatImageView thumbnailEight;

  public final AppCompatImageView thumbnailNine;

  public final AppCompatImageView thumbnailTen;

  public final AppCompatImageView thumbnailEleven;

  public final AppCompatImageView thumbnailTwelve;

  public final AppCompatImageView thumbnailThirteen;

  public final AppCompatImageView thumbnailFourteen;

  public final AppCompatImageView thumbnailFifteen;

  public final HorizontalScrollView horizontalScrollTop;

  public final HorizontalScrollView horizontalScrollBottom;

  public final AppCompatImageView notificationIcon;

  public final AppCompatImageView badgeIcon;

  public final RelativeLayout rootLayout;

  public final MaterialTextView titleText;

  public final MaterialTextView subtitleText;

  /**
   * The result screen's views under the names DpResultActivity reads (layout activity_dp_result),
   * and its frames and badges under the short names its click listeners read (f1..f21 are the
   * frames, f16 the one shown as thirteenImageView; b1..b11 the badges; noChange and noChange2
   * the "none" tiles of each row). Set by bind(); each name pair holds one view.
   */
  private View root;

  /**
   * cancelButton, fiftySevenImageView, thirtyThreeImageView, fiftyfourImageView,
   * informationImageView and moreVertImageView copy final fields. imageView, thirteenImageView and
   * the frame and badge fields are looked up only in bind() and have no final counterpart.
   */
  public AppCompatImageView cancelButton, imageView, fiftySevenImageView, thirteenImageView,
      thirtyThreeImageView, fiftyfourImageView, informationImageView, moreVertImageView,
      badge1ImageView, badge2ImageView, badge3ImageView, badge4ImageView, badge5ImageView,
      badge6ImageView, badge7ImageView, badge8ImageView, badge9ImageView, badge10ImageView,
      badge11ImageView, frame1ImageView, frame2ImageView, frame3ImageView, frame4ImageView,
      frame5ImageView, frame6ImageView, frame7ImageView, frame8ImageView, frame9ImageView,
      frame10ImageView, frame11ImageView, frame12ImageView, frame13ImageView, frame14ImageView,
      frame15ImageView, frame17ImageView, frame18ImageView, frame19ImageView, frame20ImageView,
      frame21ImageView;

  /**
   * Each short name holds the same object as a long name: fN matches frameNImageView for every N
   * except 16, and bN matches badgeNImageView. noChange is moreVertImageView (also moreIcon), and
   * noChange2 is informationImageView (also infoIcon).
   */
  public AppCompatImageView f1, f2, f3, f4, f5, f6, f7, f8, f9, f10, f11, f12, f13, f14, f15, f16,
      f17, f18, f19, f20, f21, b1, b2, b3, b4, b5, b6, b7, b8, b9, b10, b11, noChange, noChange2;

  /**
   * headerView and footerView are the headerContainer and footerContainer views.
   */
  public LinearLayout headerView, footerView;

  /**
   * horizontalScrollView1 is horizontalScrollTop and horizontalScrollView2 is
   * horizontalScrollBottom.
   */
  public HorizontalScrollView horizontalScrollView1, horizontalScrollView2;

  /**
   * textView1 is titleText and textView5 is subtitleText, both found by ids of the same short
   * names.
   */
  public MaterialTextView textView1, textView5;

  /**
   * Same object as confirmButton, which bind() fills from the id saveButton.
   */
  public MaterialButton saveButton;

  /**
   * Arguments map to fields by position alone, and bind() depends on that order. Moving a
   * parameter would quietly put another view of the same type into the field.
   */
  public MainLayoutBinding(LinearLayout rootView, AppCompatImageView backIcon,
      AppCompatImageView shareIcon, AppCompatImageView favoriteIcon,
      AppCompatImageView menuIcon, AppCompatImageView searchIcon,
      AppCompatImageView addIcon, AppCompatImageView deleteIcon,
      AppCompatImageView editIcon, AppCompatImageView playIcon,
      AppCompatImageView pauseIcon, AppCompatImageView nextIcon,
      AppCompatImageView previousIcon, AppCompatImageView shuffleIcon,
      LinearLayout headerContainer, LinearLayout footerContainer,
      MaterialButton confirmButton, AppCompatImageView cancelIcon,
      AppCompatImageView infoIcon, AppCompatImageView helpIcon,
      AppCompatImageView closeIcon, AppCompatImageView refreshIcon,
      AppCompatImageView sortIcon, AppCompatImageView filterIcon,
      AppCompatImageView moreIcon, AppCompatImageView lockIcon,
      AppCompatImageView starIcon, AppCompatImageView thumbnailOne,
      AppCompatImageView thumbnailTwo, AppCompatImageView thumbnailThree,
      AppCompatImageView thumbnailFour, AppCompatImageView thumbnailFive,
      AppCompatImageView thumbnailSix, AppCompatImageView thumbnailSeven,
      AppCompatImageView thumbnailEight, AppCompatImageView thumbnailNine,
      AppCompatImageView thumbnailTen, AppCompatImageView thumbnailEleven,
      AppCompatImageView thumbnailTwelve, AppCompatImageView thumbnailThirteen,
      AppCompatImageView thumbnailFourteen, AppCompatImageView thumbnailFifteen,
      HorizontalScrollView horizontalScrollTop,
      HorizontalScrollView horizontalScrollBottom,
      AppCompatImageView notificationIcon, AppCompatImageView badgeIcon,
      RelativeLayout rootLayout, MaterialTextView titleText,
      MaterialTextView subtitleText) {
    this.backIcon = backIcon;
    this.shareIcon = shareIcon;
    this.favoriteIcon = favoriteIcon;
    this.menuIcon = menuIcon;
    this.searchIcon = searchIcon;
    this.addIcon = addIcon;
    this.deleteIcon = deleteIcon;
    this.editIcon = editIcon;
    this.playIcon = playIcon;
    this.pauseIcon = pauseIcon;
    this.nextIcon = nextIcon;
    this.previousIcon = previousIcon;
    this.shuffleIcon = shuffleIcon;
    this.headerContainer = headerContainer;
    this.footerContainer = footerContainer;
    this.confirmButton = confirmButton;
    this.cancelIcon = cancelIcon;
    this.infoIcon = infoIcon;
    this.helpIcon = helpIcon;
    this.closeIcon = closeIcon;
    this.refreshIcon = refreshIcon;
    this.sortIcon = sortIcon;
    this.filterIcon = filterIcon;
    this.moreIcon = moreIcon;
    this.lockIcon = lockIcon;
    this.starIcon = starIcon;
    this.thumbnailOne = thumbnailOne;
    this.thumbnailTwo = thumbnailTwo;
    this.thumbnailThree = thumbnailThree;
    this.thumbnailFour = thumbnailFour;
    this.thumbnailFive = thumbnailFive;
    this.thumbnailSix = thumbnailSix;
    this.thumbnailSeven = thumbnailSeven;
    this.thumbnailEight = thumbnailEight;
    this.thumbnailNine = thumbnailNine;
    this.thumbnailTen = thumbnailTen;
    this.thumbnailEleven = thumbnailEleven;
    this.thumbnailTwelve = thumbnailTwelve;
    this.thumbnailThirteen = thumbnailThirteen;
    this.thumbnailFourteen = thumbnailFourteen;
    this.thumbnailFifteen = thumbnailFifteen;
    this.horizontalScrollTop = horizontalScrollTop;
    this.horizontalScrollBottom = horizontalScrollBottom;
    this.notificationIcon = notificationIcon;
    this.badgeIcon = badgeIcon;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  /**
   * Returns the view stored by bind(), or null for an instance built through the constructor
   * alone.
   */
  public View getRoot() {
    return root;
  }

  /**
   * Inflated with no parent and not attached, so the caller adds getRoot() to its container.
   */
  public static MainLayoutBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_dp_result, null, false));
  }

  /** Views of this layout that the result screen does not show stay null. */
  public static MainLayoutBinding bind(View root) {
    // These finds run left to right before the constructor, so a missing id here throws before any
    // instance exists. Position decides the field: after the root, cancelButton goes to backIcon,
    // eleven nulls fill shareIcon through previousIcon, and fiftySevenImageView lands in
    // shuffleIcon. The top view must be a LinearLayout for the cast.
    MainLayoutBinding b = new MainLayoutBinding((LinearLayout) root,
        find(root, R.id.cancelButton), null, null, null, null, null, null, null, null, null,
        null, null, find(root, R.id.fiftySevenImageView), find(root, R.id.headerView),
        find(root, R.id.footerView), find(root, R.id.saveButton), find(root, R.id.cancelIcon),
        find(root, R.id.informationImageView), null, null, null, null, null, find(root,
        R.id.moreVertImageView), null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, find(root, R.id.thirtyThreeImageView), find(root,
        R.id.fiftyfourImageView), find(root, R.id.horizontalScrollView1), find(root,
        R.id.horizontalScrollView2), null, null, find(root, R.id.rootLayout), find(root,
        R.id.textView1), find(root, R.id.textView5));
    // The only place root is assigned.
    b.root = root;
    // These copies must come after the constructor because they read the final fields it has just
    // set. Each pair then shares one view, so a listener set through cancelButton is on the
    // backIcon view.
    b.cancelButton = b.backIcon;
    // Lookups from here on run after construction. A missing id still throws, and b is never
    // returned.
    b.imageView = find(root, R.id.imageView);
    b.fiftySevenImageView = b.shuffleIcon;
    // The chained assignment runs find once and stores that one view in both fields.
    b.thirteenImageView = b.f16 = find(root, R.id.thirteenImageView);
    b.thirtyThreeImageView = b.thumbnailFourteen;
    b.fiftyfourImageView = b.thumbnailFifteen;
    // Three names for one view: infoIcon, informationImageView and noChange2.
    b.informationImageView = b.noChange2 = b.infoIcon;
    b.moreVertImageView = b.noChange = b.moreIcon;
    b.headerView = b.headerContainer;
    b.footerView = b.footerContainer;
    b.horizontalScrollView1 = b.horizontalScrollTop;
    b.horizontalScrollView2 = b.horizontalScrollBottom;
    b.textView1 = b.titleText;
    b.textView5 = b.subtitleText;
    b.saveButton = b.confirmButton;
    // The frame lookups cover 1 to 15 and 17 to 21. The id frame16ImageView is never looked up,
    // and f16 was set above.
    b.frame1ImageView = b.f1 = find(root, R.id.frame1ImageView);
    b.frame2ImageView = b.f2 = find(root, R.id.frame2ImageView);
    b.frame3ImageView = b.f3 = find(root, R.id.frame3ImageView);
    b.frame4ImageView = b.f4 = find(root, R.id.frame4ImageView);
    b.frame5ImageView = b.f5 = find(root, R.id.frame5ImageView);
    b.frame6ImageView = b.f6 = find(root, R.id.frame6ImageView);
    b.frame7ImageView = b.f7 = find(root, R.id.frame7ImageView);
    b.frame8ImageView = b.f8 = find(root, R.id.frame8ImageView);
    b.frame9ImageView = b.f9 = find(root, R.id.frame9ImageView);
    b.frame10ImageView = b.f10 = find(root, R.id.frame10ImageView);
    b.frame11ImageView = b.f11 = find(root, R.id.frame11ImageView);
    b.frame12ImageView = b.f12 = find(root, R.id.frame12ImageView);
    b.frame13ImageView = b.f13 = find(root, R.id.frame13ImageView);
    b.frame14ImageView = b.f14 = find(root, R.id.frame14ImageView);
    b.frame15ImageView = b.f15 = find(root, R.id.frame15ImageView);
    b.frame17ImageView = b.f17 = find(root, R.id.frame17ImageView);
    b.frame18ImageView = b.f18 = find(root, R.id.frame18ImageView);
    b.frame19ImageView = b.f19 = find(root, R.id.frame19ImageView);
    b.frame20ImageView = b.f20 = find(root, R.id.frame20ImageView);
    b.frame21ImageView = b.f21 = find(root, R.id.frame21ImageView);
    // Badges 1 to 11, each stored under both its long name and its short name.
    b.badge1ImageView = b.b1 = find(root, R.id.badge1ImageView);
    b.badge2ImageView = b.b2 = find(root, R.id.badge2ImageView);
    b.badge3ImageView = b.b3 = find(root, R.id.badge3ImageView);
    b.badge4ImageView = b.b4 = find(root, R.id.badge4ImageView);
    b.badge5ImageView = b.b5 = find(root, R.id.badge5ImageView);
    b.badge6ImageView = b.b6 = find(root, R.id.badge6ImageView);
    b.badge7ImageView = b.b7 = find(root, R.id.badge7ImageView);
    b.badge8ImageView = b.b8 = find(root, R.id.badge8ImageView);
    b.badge9ImageView = b.b9 = find(root, R.id.badge9ImageView);
    b.badge10ImageView = b.b10 = find(root, R.id.badge10ImageView);
    b.badge11ImageView = b.b11 = find(root, R.id.badge11ImageView);
    return b;
  }

  /**
   * Generic lookup whose erased cast does no class check. A mismatched view class fails at the
   * call site in bind(), and an absent id throws NullPointerException with the id's resource name.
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

