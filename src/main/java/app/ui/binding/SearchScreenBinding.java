/*
 * Inflates the search screen and resolves forty child views by id through one find() helper,
 * storing them with the CoordinatorLayout root in final fields. inflate() optionally attaches the
 * new root to a parent and then delegates to bind(). bind() can also be called on a view tree
 * inflated elsewhere. There is no getRoot(), so callers read the public rootLayout field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import space.story.saver.video.downloader.R;

public final class SearchScreenBinding {
  /**
   * The same view that was passed to bind(), cast to CoordinatorLayout.
   */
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

  public final MaterialButton loadingButton;

  public final MaterialButton backButton;

  public final MaterialCardView sideCard;

  public final LinearLayout footerLayout;

  public final MaterialCardView loginCard;

  public final MaterialCardView cardView;

  public final LinearLayout likedPostsLayout;

  /**
   * Parameters map to fields by position, and bind() passes its finds in exactly this order.
   * Reordering either side would put views of the same type into the wrong fields without any
   * error.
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
      LinearLayout bottomContainer, MaterialButton loadingButton,
      MaterialButton backButton, MaterialCardView sideCard, LinearLayout footerLayout,
      MaterialCardView loginCard, MaterialCardView cardView, LinearLayout likedPostsLayout) {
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
    this.loadingButton = loadingButton;
    this.backButton = backButton;
    this.sideCard = sideCard;
    this.footerLayout = footerLayout;
    this.loginCard = loginCard;
    this.cardView = cardView;
    this.likedPostsLayout = likedPostsLayout;
  }

  /**
   * Accepts a null parent only when attachToParent is false. With true, addView is called on null
   * and throws NullPointerException.
   */
  public static SearchScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent while not attaching lets the inflater build layout params for that parent
    // from the root's XML attributes. With a null parent those attributes are dropped.
    View root = inflater.inflate(R.layout.search_screen, parent, false);
    if (attachToParent) {
      // The root is added before bind() runs, so if a view is then missing, the exception comes
      // after the root is already inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each find runs left to right as an argument before the constructor, so the first missing id
   * throws and later ids are not looked up. The T of each find is inferred from the matching
   * constructor parameter, so an id whose view has a different class fails with ClassCastException
   * here.
   */
  public static SearchScreenBinding bind(View root) {
    return new SearchScreenBinding((CoordinatorLayout) root, find(root, R.id.titleText),
        find(root, R.id.headerCard), find(root, R.id.subtitleText), find(root, R.id.appBar),
        find(root, R.id.filterContainer), find(root, R.id.filterButton),
        find(root, R.id.resultsContainer), find(root, R.id.emptyContainer),
        find(root, R.id.sortCard), find(root, R.id.sortButton), find(root, R.id.tagContainer),
        find(root, R.id.historyContainer), find(root, R.id.searchInput),
        find(root, R.id.searchCard), find(root, R.id.resultsList),
        find(root, R.id.suggestionContainer), find(root, R.id.suggestionCard),
        find(root, R.id.clearIcon), find(root, R.id.applyButton), find(root, R.id.chipContainer),
        find(root, R.id.backIcon), find(root, R.id.bottomCard), find(root, R.id.historyList),
        find(root, R.id.loadingContainer), find(root, R.id.retryButton),
        find(root, R.id.errorContainer), find(root, R.id.loadingBar),
        find(root, R.id.contentContainer), find(root, R.id.detailContainer),
        find(root, R.id.footerContainer), find(root, R.id.footerText),
        find(root, R.id.sideContainer), find(root, R.id.bottomContainer),
        find(root, R.id.loadingButton), find(root, R.id.backButton), find(root, R.id.sideCard),
        find(root, R.id.footerLayout), find(root, R.id.loginCard), find(root, R.id.cardView),
        find(root, R.id.likedPostsLayout));
  }

  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View root, int id) {
    // The cast to T is erased and checks nothing here. The caller's parameter type does the check.
    T view = (T) root.findViewById(id);
    if (view == null) {
      // getResourceName turns the int id into its package:type/entry form. For example, a missing
      // searchInput gives a message ending in id/searchInput after the package prefix.
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }
}
