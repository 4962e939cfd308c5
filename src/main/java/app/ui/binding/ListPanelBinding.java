package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.MultiCallback;
import app.data.insert.TypedHolder;

import com.google.android.material.textview.MaterialTextView;

/**
 * Holds a model, an item holder, a list and a text view for one panel. All fields are final and
 * set once.
 */
public final class ListPanelBinding {
  public final MultiCallback model;

  public final TypedHolder itemBinding;

  public final RecyclerView recyclerView;

  public final MaterialTextView emptyText;

  public ListPanelBinding(ConstraintLayout rootView, MultiCallback model,
      TypedHolder itemBinding, RecyclerView recyclerView,
      MaterialTextView emptyText) {
    this.model = model;
    this.itemBinding = itemBinding;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
  }
}
