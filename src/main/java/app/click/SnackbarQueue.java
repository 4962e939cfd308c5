/*
 * Keeps at most one snackbar current and one waiting, each as a SnackbarRecord whose callback is
 * reached through callbackRef. When a snackbar reports onShown, a timeout message goes to the
 * main-thread handler, and if it fires while the record still holds a slot, cancelRecord dismisses
 * it with event 2. In ActionClickListener2, dismissing a snackbar reports back through
 * onDismissed, which clears the slot and promotes the waiting one.
 */
package app.click;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The snackbar queue (Material's SnackbarManager): one snackbar shows at a time and at most one
 * waits; a shown one is dismissed when its duration runs out (-2 stays until dismissed, -1 and 0
 * are the short and long defaults).
 */
public final class SnackbarQueue {
    private static SnackbarQueue instance;

    public final Object lock = new Object();
    public Object currentRecord;
    public Object nextRecord;
    /**
     * Only what 0, the timeout, is handled; its obj is the record, and any other code returns
     * false to leave the message unhandled.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        if (message.what != 0) {
            return false;
        }
        SnackbarRecord record = (SnackbarRecord) message.obj;
        synchronized (lock) {
            // Skips a timeout whose record has since been dismissed or replaced, compared by
            // identity.
            if (currentRecord == record || nextRecord == record) {
                cancelRecord(record, 2);
            }
        }
        return true;
    });
    public static SnackbarQueue getInstance() {
        if (instance == null) {
            instance = new SnackbarQueue();
        }
        return instance;
    }

    public boolean isCurrent(SnackbarCallback callback) {
        return currentRecord != null && ((SnackbarRecord) currentRecord).callbackRef.get() == callback;
    }

    public boolean cancelRecord(SnackbarRecord record, int event) {
        SnackbarCallback callback = (SnackbarCallback) record.callbackRef.get();
        if (callback == null) {
            return false;
        }
        // The record is the message token, so this drops its pending timeout before dismissing.
        handler.removeCallbacksAndMessages(record);
        // Runs under lock; the callback's onDismissed takes lock again, which Java monitors allow.
        callback.dismiss(event);
        return true;
    }

    public void showNext() {
        if (nextRecord != null) {
            currentRecord = nextRecord;
            nextRecord = null;
            SnackbarCallback callback = (SnackbarCallback) ((SnackbarRecord) currentRecord).callbackRef.get();
            if (callback != null) {
                callback.show();
            } else {
                // The promoted snackbar was collected, so nothing is current.
                currentRecord = null;
            }
        }
    }

    public void scheduleTimeout(SnackbarRecord record) {
        if (record.duration == -2) {
            return;
        }
        // For example 4000 gives 4000 ms, -1 gives 1500 ms, and 0 or any other non-positive value
        // gives 2750 ms.
        int millis = record.duration > 0 ? record.duration : record.duration == -1 ? 1500 : 2750;
        // Clears an earlier timeout so repeated onShown calls leave just one.
        handler.removeCallbacksAndMessages(record);
        handler.sendMessageDelayed(Message.obtain(handler, 0, record), millis);
    }

    public void dismiss(SnackbarCallback callback, int event) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                cancelRecord((SnackbarRecord) currentRecord, event);
            } else if (nextRecord != null && ((SnackbarRecord) nextRecord).callbackRef.get() == callback) {
                cancelRecord((SnackbarRecord) nextRecord, event);
            }
        }
    }

    public void onShown(SnackbarCallback callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                scheduleTimeout((SnackbarRecord) currentRecord);
            }
        }
    }

    public void onDismissed(SnackbarCallback callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                currentRecord = null;
                showNext();
            } else if (nextRecord != null && ((SnackbarRecord) nextRecord).callbackRef.get() == callback) {
                nextRecord = null;
            }
        }
    }
}
