/*
 * Inflates the open-post sheet and requires both its text and its continue button. If either is
 * absent, it fails at once with the missing view's resource name instead of returning a binding
 * with null fields.
 */
package dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import space.story.saver.video.downloader.R;

/**
 * Binding of the open-post sheet that the home page shows (layout dialog_open_post).
 */
public final class OpenPostDialogBinding {
  public final LinearLayout root;

  public final MaterialTextView openPostText;

  public final MaterialButton continueButton;

  public OpenPostDialogBinding(LinearLayout root, MaterialTextView openPostText,
      MaterialButton continueButton) {
    this.root = root;
    this.openPostText = openPostText;
    this.continueButton = continueButton;
  }

  public static OpenPostDialogBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.dialog_open_post, null, false);
    int id;
    // Each lookup stores its id in id before calling findViewById, so a break leaves id naming the
    // view that was missing. For example, if only continueButton is absent, id still holds
    // R.id.continueButton when control reaches the throw.
    missingId: {
      id = R.id.openPostText;
      MaterialTextView openPostText = root.findViewById(id);
      if (openPostText == null) {
        break missingId;
      }
      id = R.id.continueButton;
      MaterialButton continueButton = root.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }
      // The root is cast without a check and throws ClassCastException if dialog_open_post's root
      // is not a LinearLayout.
      return new OpenPostDialogBinding((LinearLayout) root, openPostText, continueButton);
    }
    // getResourceName gives the "package:type/entry" form, so the message names the exact missing
    // view.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
