/*
 * Click handler with the same branching as DialogActionClickListener, but it accepts any Dialog.
 * Type 0 calls a0_2.n when CommonUtils' update model says an update is required, and a0_2.q
 * otherwise. Any other type opens FeedbackActivity. Both paths then dismiss the dialog.
 */
package space.story.saver.video.downloader;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.google.crypto.tink.shaded.protobuf.a0_2;

import app.util3.CommonUtils;

public final class DialogActionListener implements View.OnClickListener {

    public final int type;

    public final Activity activity;

    public final Dialog dialog;

    public DialogActionListener(Activity activity, Dialog dialog, int type) {
        this.type = type;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                MyApplication myApplication = MyApplication.instance2;
                // The update model is read on each click, so the result follows its current state.
                if (CommonUtils.getUpdateModel().isUpdateRequired()) {
                    a0_2.n(this.activity);
                } else {
                    a0_2.q(this.activity);
                }
                this.dialog.dismiss();
                return;
            default:
                // This intent is built from the activity, so FeedbackActivity starts on top of
                // that activity's task.
                this.activity.startActivity(new Intent(this.activity, FeedbackActivity.class));
                this.dialog.dismiss();
                return;
        }
    }
}
