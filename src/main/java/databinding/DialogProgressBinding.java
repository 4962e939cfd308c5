/*
 * Inflates dialog_progress and returns its LinearLayout root plus the title, circular progress
 * bar, percent text and cancel button as final fields. Lookups run titleText, progressBar,
 * percentText, cancelButton; the first one not found stops the block and a NullPointerException
 * names its resource, so callers never get a partly filled binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import space.story.saver.video.downloader.R;

/**
 * Binding of the home page's progress dialog (layout dialog_progress).
 */
public final class DialogProgressBinding {
  public final LinearLayout root;

  public final MaterialTextView titleText;

  public final CircularProgressBar progressBar;

  public final MaterialTextView percentText;

  public final MaterialButton cancelButton;

  public DialogProgressBinding(LinearLayout root, MaterialTextView titleText,
      CircularProgressBar progressBar, MaterialTextView percentText,
      MaterialButton cancelButton) {
    this.root = root;
    this.titleText = titleText;
    this.progressBar = progressBar;
    this.percentText = percentText;
    this.cancelButton = cancelButton;
  }

  public static DialogProgressBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.dialog_progress, null, false);
    // Always the id tried last; for example, if percentText is absent, id still holds
    // R.id.percentText when the break jumps to the throw.
    int id;
    missingId: {
      id = R.id.titleText;
      MaterialTextView titleText = root.findViewById(id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.progressBar;
      CircularProgressBar progressBar = root.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.percentText;
      MaterialTextView percentText = root.findViewById(id);
      if (percentText == null) {
        break missingId;
      }
      id = R.id.cancelButton;
      MaterialButton cancelButton = root.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }
      return new DialogProgressBinding((LinearLayout) root, titleText, progressBar, percentText,
          cancelButton);
    }
    // getResourceName gives the full package:type/entry name, so the message names the absent view
    // rather than a bare number.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
