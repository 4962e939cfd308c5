package app.ui.binding;

import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds references to the views of one layout. Every field is final and set once by the
 * constructor. Nothing here checks for null, so a null passed in stays null for the life of the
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

  /**
   * The fifteen thumbnails are separate fields, not an array. Code that walks them must name each
   * one. A sixteenth thumbnail needs a new field, a new constructor parameter and a new
   * assignment.
   */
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

  /**
   * The two scroll views share a type, and so do the header and footer containers. A call site
   * that passes top for bottom still compiles, and each field then holds the other view.
   */
  public final HorizontalScrollView horizontalScrollTop;

  public final HorizontalScrollView horizontalScrollBottom;

  public final AppCompatImageView notificationIcon;

  public final AppCompatImageView badgeIcon;

  public final RelativeLayout rootLayout;

  public final MaterialTextView titleText;

  public final MaterialTextView subtitleText;

  /**
   * Each argument is stored exactly as passed, with no check beyond its declared type. Most
   * parameters are AppCompatImageView. Exchanging two of them at a call site compiles and quietly
   * binds the wrong view, so callers must keep the order of this list.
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
}
