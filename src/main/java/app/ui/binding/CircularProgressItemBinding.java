/*
 * Inflates the circular-progress item layout and resolves its four required child views by id, in
 * a fixed order, into final fields beside the root. The first lookup that comes back null ends the
 * sequence, and that view's id becomes the resource name in the exception message.
 */
package app.ui.binding;

import android.support.v4.media.session.b_2;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import space.story.saver.video.downloader.R;

public final class CircularProgressItemBinding {
  public final RelativeLayout rootLayout;

  public final MaterialButton actionButton;

  public final CircularProgressBar progressBar;

  public final MaterialTextView messageText;

  public final AppCompatTextView counterText;

  public CircularProgressItemBinding(RelativeLayout rootView,
      MaterialButton actionButton, CircularProgressBar progressBar,
      MaterialTextView messageText, AppCompatTextView counterText) {
    this.rootLayout = rootView;
    this.actionButton = actionButton;
    this.progressBar = progressBar;
    this.messageText = messageText;
    this.counterText = counterText;
  }

  /**
   * The layout is inflated with no parent and is not attached, so the caller must add the returned
   * root to a container. The root is cast to RelativeLayout only after all four lookups have
   * passed.
   */
  public static CircularProgressItemBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.item_circular_progress, null, false);
    int id;
    // id is reassigned before every lookup, so when a break leaves this block it still holds the
    // id of the view that came back null.
    missingId: {
      id = R.id.cp_action_button;
      MaterialButton actionButton = (MaterialButton) b_2.j(root, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.cp_progress;
      CircularProgressBar progressBar = (CircularProgressBar) b_2.j(root, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.cp_message;
      MaterialTextView messageText = (MaterialTextView) b_2.j(root, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.cp_counter;
      AppCompatTextView counterText = (AppCompatTextView) b_2.j(root, id);
      if (counterText == null) {
        break missingId;
      }

      return new CircularProgressItemBinding((RelativeLayout) root, actionButton, progressBar,
          messageText, counterText);
    }
    // For example, if cp_counter is absent, id equals R.id.cp_counter and the message ends with
    // that id's full package:type/entry resource name.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
