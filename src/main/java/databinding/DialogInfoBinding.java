/*
 * Inflates dialog_info and returns its LinearLayout root with the link text and OK button, or
 * throws a NullPointerException naming whichever of the two views the layout lacks; tvLink is
 * checked first.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import space.story.saver.video.downloader.R;

/**
 * Binding of the info dialog the profile, reels and stories pages show before a login (layout
 * dialog_info): a link and an OK button.
 */
public final class DialogInfoBinding {
  public final LinearLayout root;

  public final MaterialTextView tvLink;

  public final MaterialButton btnOk;

  public DialogInfoBinding(LinearLayout root, MaterialTextView tvLink, MaterialButton btnOk) {
    this.root = root;
    this.tvLink = tvLink;
    this.btnOk = btnOk;
  }

  public static DialogInfoBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.dialog_info, null, false);
    // Set before each lookup, so the throw below reports the view that broke out of the block.
    int id;
    missingId: {
      id = R.id.tvLink;
      MaterialTextView tvLink = root.findViewById(id);
      if (tvLink == null) {
        break missingId;
      }
      id = R.id.btnOk;
      MaterialButton btnOk = root.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }
      // The root cast needs dialog_info's top view to be a LinearLayout, or this throws
      // ClassCastException.
      return new DialogInfoBinding((LinearLayout) root, tvLink, btnOk);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
