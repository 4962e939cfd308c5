/*
 * Click handler for two dialog buttons, chosen by the type code given at construction. Type 0 asks
 * CommonUtils' update model whether an update is required and calls a0_2.n or a0_2.q with the
 * activity. Any other type opens FeedbackActivity. Both branches then dismiss the ConfirmDialog.
 */
package space.story.saver.video.downloader;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.crypto.tink.shaded.protobuf.a0_2;

import dialogs.ConfirmDialog;

import app.util3.CommonUtils;

public final class DialogActionClickListener implements View.OnClickListener {

    public final int type;

    public final Activity activity;

    public final ConfirmDialog confirmDialog;

    public DialogActionClickListener(Activity activity, ConfirmDialog confirmDialog, int type) {
        this.type = type;
        this.activity = activity;
        this.confirmDialog = confirmDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                MyApplication myApplication = MyApplication.instance2;
                // The decision is made at click time, so the current update model is used, not the
                // one present when the dialog was built.
                if (CommonUtils.getUpdateModel().isUpdateRequired()) {
                    a0_2.n(this.activity);
                } else {
                    a0_2.q(this.activity);
                }
                // Dismissal follows the call, so the dialog is still showing while a0_2 runs.
                this.confirmDialog.dismiss();
                return;
            default:
                // Every type value other than 0 takes this branch.
                this.activity.startActivity(new Intent(this.activity, FeedbackActivity.class));
                this.confirmDialog.dismiss();
                return;
        }
    }
}
