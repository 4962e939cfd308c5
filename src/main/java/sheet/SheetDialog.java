package sheet;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The bottom sheet the home page shows its open-post prompt in.
 */
public class SheetDialog extends BottomSheetDialog {
  public SheetDialog(Context context) {
    super(context);
  }
}
