/*
 * Dialog button handler that passes a yes or no answer to a Transform callback. The constructor
 * chosen sets the type. The (dialog, callback) constructor gives type 0, which dismisses the
 * dialog and then passes FALSE. The (callback, dialog) constructor gives type 1, which passes TRUE
 * and then dismisses.
 */
package space.story.saver.video.downloader;

import android.app.Dialog;
import android.view.View;

import app.functional.Transform;

public final class DialogButtonListener implements View.OnClickListener {

    public final int type;

    public final Dialog dialog;

    public final Transform callback;

    public DialogButtonListener(Dialog dialog, Transform callback) {
        this.type = 0;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // On the negative path the dialog is already closed when the callback runs.
                this.dialog.dismiss();
                this.callback.apply(Boolean.FALSE);
                return;
            default:
                // On the positive path the callback runs while the dialog is still showing, and
                // the dialog is dismissed afterwards.
                this.callback.apply(Boolean.TRUE);
                this.dialog.dismiss();
                return;
        }
    }

    /**
     * Only the order of the arguments separates this constructor from the one above, so swapping
     * them swaps the Boolean that is reported.
     */
    public DialogButtonListener(Transform callback, Dialog dialog) {
        this.type = 1;
        this.callback = callback;
        this.dialog = dialog;
    }
}
