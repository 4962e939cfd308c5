/*
 * Inflates dialog_credits and gathers its card root and four child views into a holder of final
 * fields. inflate looks up each child in turn and throws a NullPointerException naming the first
 * one not found, so a holder exists only when every view was found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import space.story.saver.video.downloader.R;

/**
 * Binding of the home page's download-credits explanation (layout dialog_credits).
 */
public final class CreditsDialogBinding {
  /**
   * The inflated layout's root; inflate casts it, so dialog_credits must have a MaterialCardView
   * as its top view.
   */
  public final MaterialCardView root;

  public final AppCompatImageView closeButton;

  public final MaterialTextView contentView;

  public final MaterialTextView creditsText;

  public final MaterialButton actionButton;

  public CreditsDialogBinding(MaterialCardView root, AppCompatImageView closeButton,
      MaterialTextView contentView, MaterialTextView creditsText, MaterialButton actionButton) {
    this.root = root;
    this.closeButton = closeButton;
    this.contentView = contentView;
    this.creditsText = creditsText;
    this.actionButton = actionButton;
  }

  public static CreditsDialogBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the root's XML layout params are not applied until a caller attaches
    // it.
    View root = inflater.inflate(R.layout.dialog_credits, null, false);
    // id always holds the id tried last, so after a break it names the missing view; lookups run
    // in field order, so when two views are missing the earlier one is reported.
    int id;
    missingId: {
      id = R.id.closeButton;
      AppCompatImageView closeButton = root.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.contentView;
      MaterialTextView contentView = root.findViewById(id);
      if (contentView == null) {
        break missingId;
      }
      id = R.id.creditsText;
      MaterialTextView creditsText = root.findViewById(id);
      if (creditsText == null) {
        break missingId;
      }
      id = R.id.actionButton;
      MaterialButton actionButton = root.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }
      return new CreditsDialogBinding((MaterialCardView) root, closeButton, contentView,
          creditsText, actionButton);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
