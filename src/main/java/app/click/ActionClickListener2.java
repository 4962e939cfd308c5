package app.click;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.snackbar.ContentViewCallback;

/**
 * The snackbar's base (Material's BaseTransientBottomBar): a frame holding the content, added to
 * the parent while the queue shows it and removed when it is dismissed.
 */
public abstract class ActionClickListener2 {
    public final ViewGroup parent;
    public final ViewGroup view;
    public int duration;
    public final SnackbarCallback managerCallback = new SnackbarCallback() {
        @Override
        public void show() {
            if (view.getParent() == null) {
                parent.addView(view);
            }
            SnackbarQueue.getInstance().onShown(this);
        }

        @Override
        public void dismiss(int event) {
            parent.removeView(view);
            SnackbarQueue.getInstance().onDismissed(this);
        }
    };

    protected ActionClickListener2(Context context, ViewGroup parent, View content, ContentViewCallback contentViewCallback) {
        this.parent = parent;
        this.view = new FrameLayout(context);
        this.view.addView(content);
    }

    /** Dismisses the snackbar; event 1 means its action was clicked. */
    public void a(int event) {
        SnackbarQueue.getInstance().dismiss(managerCallback, event);
    }
}
