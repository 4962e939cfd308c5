package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.MultiCallback;
import app.data.insert.TypedHolder;

import com.google.android.material.textview.MaterialTextView;

/**
 * Has the same fields as ListPanelBinding plus rootView, so holders of this binding can reach the
 * root ConstraintLayout. Every field is set once.
 */
public final class ListPanelRootBinding {
  public final ConstraintLayout rootView;

  public final MultiCallback model;

  public final TypedHolder itemBinding;

  public final RecyclerView recyclerView;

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
}
