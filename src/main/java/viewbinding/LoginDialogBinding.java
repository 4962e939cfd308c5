/*
 * Inflates the log-in prompt dialog with no parent and keeps its root under the name rootLayout,
 * along with the policy text and log-in button found by id. The cast throws ClassCastException if
 * the layout's top view is anything but a LinearLayout.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import space.story.saver.video.downloader.R;

/** View binding of layout/dialog_login.xml, the "log in first" dialog of the account search (DpActivity). */
public final class LoginDialogBinding {
    public final LinearLayout rootLayout;
    public final MaterialTextView policyText;
    public final MaterialButton loginButton;

    private LoginDialogBinding(View root) {
        rootLayout = (LinearLayout) root;
        policyText = root.findViewById(R.id.policyText);
        loginButton = root.findViewById(R.id.loginButton);
    }

    public static LoginDialogBinding inflate(LayoutInflater inflater) {
        return new LoginDialogBinding(inflater.inflate(R.layout.dialog_login, null, false));
    }
}
