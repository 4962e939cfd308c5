/*
 * Inflates a text row and holds its root, its inner container and its label in final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.textview.MaterialTextView;

import space.story.saver.video.downloader.R;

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

  /** The hashtag text row (layout hashtag_text_row). */
  public static TwoPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    LinearLayout root = (LinearLayout) inflater.inflate(R.layout.hashtag_text_row, parent, false);
    // A null parent is skipped even when attachToParent is true, so the row is then returned
    // unattached rather than throwing.
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    // The findViewById results are not checked, so a layout without row_frame or row_label leaves
    // a null field instead of throwing.
    return new TwoPanelBinding(root, root.findViewById(R.id.row_frame), root.findViewById(R.id.row_label));
  }
}
