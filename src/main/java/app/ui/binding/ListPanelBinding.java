/*
 * Binds the category-selection screen. Two child views are wrapped by the MultiCallback and
 * TypedHolder bind methods, and a RecyclerView and a text view are kept as they are. The root
 * field is private and is reached only through getRoot().
 */
package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.MultiCallback;
import app.data.insert.TypedHolder;

import com.google.android.material.textview.MaterialTextView;

import space.story.saver.video.downloader.R;

public final class ListPanelBinding {
  private final ConstraintLayout root;

  public final MultiCallback model;

  public final TypedHolder itemBinding;

  public final RecyclerView recyclerView;

  /**
   * Holds the view with id tv_select_title. The view with id empty_text_select is the one wrapped
   * into model.
   */
  public final MaterialTextView emptyText;

  public ListPanelBinding(ConstraintLayout rootView, MultiCallback model,
      TypedHolder itemBinding, RecyclerView recyclerView,
      MaterialTextView emptyText) {
    this.root = rootView;
    this.model = model;
    this.itemBinding = itemBinding;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
  }
  /** Inflates R.layout.activity_select_category and binds its views as the intro screens that build it by hand do (area A). */
  public static ListPanelBinding inflate(android.view.LayoutInflater inflater) {
    // Nothing in this method checks the lookups for null. Each result goes straight into a bind
    // call or a cast, in argument order, before the constructor runs.
    android.view.View root = inflater.inflate(R.layout.activity_select_category, null, false);
    return new ListPanelBinding((ConstraintLayout) root,
        MultiCallback.bind(android.support.v4.media.session.b_2.j(root, R.id.empty_text_select)),
        TypedHolder.bind(android.support.v4.media.session.b_2.j(root, R.id.native_ad_layout)),
        (RecyclerView) android.support.v4.media.session.b_2.j(root, R.id.category_recycler),
        (MaterialTextView) android.support.v4.media.session.b_2.j(root, R.id.tv_select_title));
  }

  public ConstraintLayout getRoot() {
    return root;
  }
}
