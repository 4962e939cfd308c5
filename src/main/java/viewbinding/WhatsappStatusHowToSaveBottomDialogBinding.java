/*
 * Inflates the how-to-save bottom sheet with no parent and keeps only its root, cast to
 * LinearLayout before the constructor runs. No child views are looked up.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import space.story.saver.video.downloader.R;

/** View binding of layout/whatsapp_status_how_to_save_bottom_dialog.xml (the how-to-save steps). */
public final class WhatsappStatusHowToSaveBottomDialogBinding {
    public final LinearLayout root;

    private WhatsappStatusHowToSaveBottomDialogBinding(LinearLayout root) {
        this.root = root;
    }

    public static WhatsappStatusHowToSaveBottomDialogBinding inflate(LayoutInflater inflater) {
        return new WhatsappStatusHowToSaveBottomDialogBinding(
                (LinearLayout) inflater.inflate(R.layout.whatsapp_status_how_to_save_bottom_dialog, null, false));
    }
}
