/*
 * Binds the country-selection screen the same way the category screen's binding does, with
 * country_recycler as its list. Unlike there, the root is a public field as well as the value of
 * getRoot().
 */
package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.MultiCallback;
import app.data.insert.TypedHolder;

import com.google.android.material.textview.MaterialTextView;

import space.story.saver.video.downloader.R;

public final class ListPanelRootBinding {
  public final ConstraintLayout rootView;

  public final MultiCallback model;

  public final TypedHolder itemBinding;

  public final RecyclerView recyclerView;

  /**
   * Set from the view with id tv_select_title, while the view with id empty_text_select goes into
   * model through MultiCallback.bind.
   */
  public final MaterialTextView emptyText;

  public ListPanelRootBinding(ConstraintLayout rootView, MultiCallback model,
      TypedHolder itemBinding, RecyclerView recyclerView,
      MaterialTextView emptyText) {
    this.rootView = rootView;
    this.model = model;
    this.itemBinding = itemBinding;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
  }
  /** Inflates R.layout.activity_select_country and binds its views as the intro screens that build it by hand do (area A). */
  public static ListPanelRootBinding inflate(android.view.LayoutInflater inflater) {
    // Lookups run in argument order and are passed on unchecked. The top view of the layout must
    // be a ConstraintLayout for the cast to succeed.
    android.view.View root = inflater.inflate(R.layout.activity_select_country, null, false);
    return new ListPanelRootBinding((ConstraintLayout) root,
        MultiCallback.bind(android.support.v4.media.session.b_2.j(root, R.id.empty_text_select)),
        TypedHolder.bind(android.support.v4.media.session.b_2.j(root, R.id.native_ad_layout)),
        (RecyclerView) android.support.v4.media.session.b_2.j(root, R.id.country_recycler),
        (MaterialTextView) android.support.v4.media.session.b_2.j(root, R.id.tv_select_title));
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }
}
