/*
 * Click handler for the LoginActivity dialog's buttons. Both type values dismiss the dialog
 * returned by getDialog(), so the type code does not change what happens.
 */
package space.story.saver.video.downloader;

import android.view.View;

public final class LoginDialogClickListener implements View.OnClickListener {

    public final int type;

    public final LoginActivity activity;

    public LoginDialogClickListener(LoginActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                int state = LoginActivity.DEFAULT_STATE;
                LoginActivity loginActivity = this.activity;
                // getDialog() must return a dialog at click time; if it is null, this throws
                // NullPointerException.
                loginActivity.getDialog().dismiss();
                return;
            default:
                int state2 = LoginActivity.DEFAULT_STATE;
                LoginActivity loginActivity2 = this.activity;
                // Same action as type 0, so buttons built with either code behave the same.
                loginActivity2.getDialog().dismiss();
                return;
        }
    }
}
