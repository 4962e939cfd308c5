/*
 * Click listener holding an activity and an integer kind; every click passes that activity to
 * ActivityTransitions.handleAction.
 */
package app.ads;

import app.transition.ActivityTransitions;

import app.base.BaseActivity;

public final class ActionClickListener implements android.view.View.OnClickListener {
    public final BaseActivity target;
    public final int kind;

    public ActionClickListener(BaseActivity baseActivity, int i) {
        this.kind = i;
        this.target = baseActivity;
    }

    @Override
    public final void onClick(android.view.View view) {
        // The 0 branch and the default branch make the same call, so kind does not change what a
        // click does.
        switch (this.kind) {
            case 0:
                ActivityTransitions.handleAction(target);
                break;
            default:
                ActivityTransitions.handleAction(target);
                break;
        }
    }
}
