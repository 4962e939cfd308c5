package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;

import space.story.saver.video.downloader.R;

/** View binding of layout/saver_access_dialog.xml: why the status folder is asked for, and the two ways to grant it. */
public final class SaverAccessDialogBinding {
    public final LinearLayout root;
    public final MaterialButton filesAccessButton;
    public final MaterialButton grant;

    private SaverAccessDialogBinding(View root) {
        this.root = (LinearLayout) root;
        filesAccessButton = root.findViewById(R.id.filesAccessButton);
        grant = root.findViewById(R.id.grant);
    }

    public static SaverAccessDialogBinding inflate(LayoutInflater inflater) {
        return new SaverAccessDialogBinding(inflater.inflate(R.layout.saver_access_dialog, null, false));
    }
}
