/*
 * Builds a snackbar under a suitable ancestor of a given view and feeds its display time to the
 * shared SnackbarQueue. make walks up from the view to a CoordinatorLayout or content frame and
 * inflates one of two content layouts depending on the theme. It then sets the message text and
 * stores the requested duration. setAction shows or hides the action button and records whether an
 * action exists. updateDuration adjusts the duration for accessibility and, under the queue's
 * lock, either retimes the current record or queues this snackbar as the next one.
 */
package app.click;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.SnackbarContentLayout;

import space.story.saver.video.downloader.R;

public final class Snackbar extends ActionClickListener2 {
    /**
     * Read in order by wrapperWidgetsEnabled: index 0 is the button style and index 1 is the text
     * view style.
     */
    public static final int[] themeAttrs;

    static {
        themeAttrs = new int[]{R.attr.snackbarButtonStyle, R.attr.snackbarTextViewStyle};
    }

    public final AccessibilityManager accessibilityManager;

    public boolean hasAction;

    public Snackbar(Context context, ViewGroup parent, SnackbarContentLayout content, SnackbarContentLayout contentViewCallback) {
        super(context, parent, content, contentViewCallback);
        // Taken from the parent's context and used only by updateDuration to adjust timeouts.
        accessibilityManager = (AccessibilityManager) parent.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    /**
     * The same inflated content view is passed as both the content and the content callback; the
     * duration is only stored here and takes effect when updateDuration runs.
     */
    public static Snackbar make(View view, CharSequence text, int duration) {
        ViewGroup parent = findSuitableParent(view);
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        SnackbarContentLayout content = (SnackbarContentLayout) inflater.inflate(wrapperWidgetsEnabled(parent.getContext()) ? R.layout.mtrl_layout_snackbar_include : R.layout.design_layout_snackbar_include, parent, false);
        Snackbar customView = new Snackbar(parent.getContext(), parent, content, content);
        ((SnackbarContentLayout) customView.view.getChildAt(0)).getMessageView().setText(text);
        customView.duration = duration;
        return customView;
    }

    /**
     * True only when the theme defines both attributes; getResourceId returns the -1 default for
     * an unset one, and the array is recycled before returning.
     */
    private static boolean wrapperWidgetsEnabled(Context context) {
        int[] theme = themeAttrs;
        TypedArray array = context.obtainStyledAttributes(theme);
        int theme1 = array.getResourceId(0, -1);
        int theme2 = array.getResourceId(1, -1);
        array.recycle();
        return theme1 != -1 && theme2 != -1;
    }

    /**
     * A null or empty text hides the button and clears hasAction, which later keeps updateDuration
     * from extending the timeout for an action.
     */
    public final void setAction(CharSequence text, View.OnClickListener listener) {
        Button button = ((SnackbarContentLayout) this.view.getChildAt(0)).getActionView();
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
            button.setOnClickListener(null);
            this.hasAction = false;
        } else {
            this.hasAction = true;
            button.setVisibility(View.VISIBLE);
            button.setText(text);
            button.setOnClickListener(new TaggedClickListener(this, 0, listener));
        }
    }

    /**
     * A CoordinatorLayout or the android.R.id.content frame ends the search; any other FrameLayout
     * overwrites fallback, so the outermost such frame is returned when neither is found, and null
     * when there is no FrameLayout.
     */
    private static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        do {
            if (view instanceof CoordinatorLayout) {
                return (ViewGroup) view;
            } else if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    return (ViewGroup) view;
                } else {
                    fallback = (ViewGroup) view;
                }
            }

            // A parent that is not a View ends the loop.
            if (view != null) {
                ViewParent parent = view.getParent();
                view = parent instanceof View ? (View) parent : null;
            }
        } while (view != null);

        return fallback;
    }

    public final void updateDuration() {
        int durationMs;
        SnackbarQueue manager = SnackbarQueue.getInstance();
        AccessibilityManager accessibility = this.accessibilityManager;
        int version = this.duration;

        // -2 means an indefinite duration; 3 = icons and text, 4 = controls
        if (version != -2) {
            // On API 29+ the accessibility manager picks the timeout. Below that, 3000 with no
            // action stays 3000, but with an action while touch exploration is on it becomes -2
            // and the snackbar stays until dismissed.
            durationMs = Build.VERSION.SDK_INT >= 29 ? accessibility.getRecommendedTimeoutMillis(version, 3 | (this.hasAction ? 4 : 0)) : (!this.hasAction || !accessibility.isTouchExplorationEnabled()) ? version : -2;
        } else {
            durationMs = -2;
        }

        SnackbarCallback callback = this.managerCallback;
        // All reads and writes of the queue's current and next records below happen while holding
        // manager.lock.
        synchronized (manager.lock) {
            // When this snackbar is not showing, its pending next record is reused if it already
            // belongs to this callback; otherwise a new next record replaces any other pending
            // one.
            if (!manager.isCurrent(callback)) {
                SnackbarRecord next = (SnackbarRecord) manager.nextRecord;
                if (next != null && next.callbackRef.get() == callback) {
                    ((SnackbarRecord) manager.nextRecord).duration = durationMs;
                } else {
                    manager.nextRecord = new SnackbarRecord(durationMs, callback);
                }

                // With no current record, or when cancelRecord returns false, the slot is cleared
                // and the next record is shown at once; otherwise the method returns with the new
                // record left pending.
                if (manager.currentRecord == null || !manager.cancelRecord((SnackbarRecord) manager.currentRecord, 4)) {
                    manager.currentRecord = null;
                    manager.showNext();
                    return;
                }
                return;
            }

            // For the showing snackbar, messages tagged with its record are removed before
            // rescheduling, so the new duration is counted from now rather than from the earlier
            // start.
            SnackbarRecord currentRecord = (SnackbarRecord) manager.currentRecord;
            currentRecord.duration = durationMs;
            ((Handler) manager.handler).removeCallbacksAndMessages(currentRecord);
            manager.scheduleTimeout((SnackbarRecord) manager.currentRecord);
        }
    }
}
