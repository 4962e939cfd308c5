package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds references to the views of the search screen, each set once in the constructor. The root
 * CoordinatorLayout is kept as rootLayout, not as rootView.
 */
public final class SearchScreenBinding {
  public final CoordinatorLayout rootLayout;

  public final MaterialTextView titleText;

  public final MaterialCardView headerCard;

  public final MaterialTextView subtitleText;

  public final AppBarLayout appBar;

  public final LinearLayout filterContainer;

  public final MaterialButton filterButton;

  public final LinearLayout resultsContainer;

  public final LinearLayout emptyContainer;

  public final MaterialCardView sortCard;

  public final MaterialButton sortButton;

  public final LinearLayout tagContainer;

  public final LinearLayout historyContainer;

  public final AppCompatEditText searchInput;

  public final MaterialCardView searchCard;

  /**
   * resultsList and historyList are both RecyclerView. If a call site exchanges them, each field
   * holds the other list.
   */
  public final RecyclerView resultsList;

  public final LinearLayout suggestionContainer;

  public final MaterialCardView suggestionCard;

  public final AppCompatImageView clearIcon;

  public final MaterialButton applyButton;

  public final LinearLayout chipContainer;

  public final AppCompatImageView backIcon;

  public final MaterialCardView bottomCard;

  public final RecyclerView historyList;

  public final LinearLayout loadingContainer;

  public final MaterialButton retryButton;

  public final LinearLayout errorContainer;

  public final ProgressBar loadingBar;

  public final LinearLayout contentContainer;

  public final LinearLayout detailContainer;

  public final LinearLayout footerContainer;

  public final MaterialTextView footerText;

  public final LinearLayout sideContainer;

  public final LinearLayout bottomContainer;

  /**
   * Stores each argument unchanged, with no null checks. Fourteen parameters are LinearLayout,
   * five are MaterialCardView, four are MaterialButton and three are MaterialTextView. Swapping
   * two of the same type compiles and quietly binds the wrong view, so call sites must follow this
   * exact order.
   */
  public SearchScreenBinding(CoordinatorLayout rootView,
      MaterialTextView titleText, MaterialCardView headerCard,
      MaterialTextView subtitleText, AppBarLayout appBar,
      LinearLayout filterContainer, MaterialButton filterButton,
      LinearLayout resultsContainer, LinearLayout emptyContainer,
      MaterialCardView sortCard, MaterialButton sortButton,
      LinearLayout tagContainer, LinearLayout historyContainer,
      AppCompatEditText searchInput, MaterialCardView searchCard,
      RecyclerView resultsList, LinearLayout suggestionContainer,
      MaterialCardView suggestionCard, AppCompatImageView clearIcon,
      MaterialButton applyButton, LinearLayout chipContainer,
      AppCompatImageView backIcon, MaterialCardView bottomCard,
      RecyclerView historyList, LinearLayout loadingContainer,
      MaterialButton retryButton, LinearLayout errorContainer,
      ProgressBar loadingBar, LinearLayout contentContainer,
      LinearLayout detailContainer, LinearLayout footerContainer,
      MaterialTextView footerText, LinearLayout sideContainer,
      LinearLayout bottomContainer) {
    this.rootLayout = rootView;
    this.titleText = titleText;
    this.headerCard = headerCard;
    this.subtitleText = subtitleText;
    this.appBar = appBar;
    this.filterContainer = filterContainer;
    this.filterButton = filterButton;
    this.resultsContainer = resultsContainer;
    this.emptyContainer = emptyContainer;
    this.sortCard = sortCard;
    this.sortButton = sortButton;
    this.tagContainer = tagContainer;
    this.historyContainer = historyContainer;
    this.searchInput = searchInput;
    this.searchCard = searchCard;
    this.resultsList = resultsList;
    this.suggestionContainer = suggestionContainer;
    this.suggestionCard = suggestionCard;
    this.clearIcon = clearIcon;
    this.applyButton = applyButton;
    this.chipContainer = chipContainer;
    this.backIcon = backIcon;
    this.bottomCard = bottomCard;
    this.historyList = historyList;
    this.loadingContainer = loadingContainer;
    this.retryButton = retryButton;
    this.errorContainer = errorContainer;
    this.loadingBar = loadingBar;
    this.contentContainer = contentContainer;
    this.detailContainer = detailContainer;
    this.footerContainer = footerContainer;
    this.footerText = footerText;
    this.sideContainer = sideContainer;
    this.bottomContainer = bottomContainer;
  }
}
