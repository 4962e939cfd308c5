/*
 * Holds one queued snackbar's duration and pause flag, with only a weak reference to its callback.
 */
package app.click;

import java.lang.ref.WeakReference;

public final class SnackbarRecord {
    public final WeakReference callbackRef;
    public int duration;
    public boolean paused;

    public SnackbarRecord(int duration, SnackbarCallback callback) {
        this.callbackRef = new WeakReference(callback);
        this.duration = duration;
    }
}
