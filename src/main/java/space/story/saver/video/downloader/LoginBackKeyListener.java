/*
 * Key listener for a LoginActivity dialog that takes every key event. Releasing back dismisses the
 * dialog, finishes the activity and applies its exit transition; all other keys are swallowed too.
 */
package space.story.saver.video.downloader;

import android.content.DialogInterface;
import android.view.KeyEvent;

import transitions.ActivityTransitions;

public final class LoginBackKeyListener implements DialogInterface.OnKeyListener {

    public final LoginActivity activity;

    public LoginBackKeyListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
        int state = LoginActivity.DEFAULT_STATE;
        // Acting only on ACTION_UP means the back key-down does nothing, and the work runs once
        // per press.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
            LoginActivity loginActivity = this.activity;
            loginActivity.finish();
            // Applied right after finish so the closing activity uses this exit transition.
            ActivityTransitions.applyExitTransition(loginActivity);
            return true;
        }
        // Returning true here as well keeps back key-down and all other keys from the dialog's
        // default handling, so back cannot cancel it.
        return true;
    }
}
