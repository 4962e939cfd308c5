package app.ui.binding;

import android.widget.LinearLayout;

import com.google.android.material.textview.MaterialTextView;

/**
 * Holds the root, one container and a label. All three are final and set once.
 */
public final class TwoPanelBinding {
  public final LinearLayout rootView;

  public final LinearLayout topContainer;

  public final MaterialTextView labelText;

  public TwoPanelBinding(LinearLayout rootView, LinearLayout topContainer,
      MaterialTextView labelText) {
    this.rootView = rootView;
    this.topContainer = topContainer;
    this.labelText = labelText;
  }
}
