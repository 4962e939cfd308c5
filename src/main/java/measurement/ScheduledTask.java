/*
 * Posts itself to a main-thread handler so that the service's registerNextTrigger runs after a
 * delay.
 */
package measurement;

import android.os.Handler;
import android.os.Looper;

/** Runs the service's next trigger registration (kind 1) after a delay. */
public final class ScheduledTask implements Runnable {
    private final MeasurementService service;
    private final MeasurementRuntime runtime;
    private final int kind;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ScheduledTask(MeasurementService service, MeasurementRuntime runtime, int kind) {
        this.service = service;
        this.runtime = runtime;
        this.kind = kind;
    }

    public void schedule(long delayMs) {
        // Removing any earlier post first keeps at most one run pending, so rescheduling moves the
        // time rather than adding a second run.
        handler.removeCallbacks(this);
        handler.postDelayed(this, delayMs);
    }

    @Override
    public void run() {
        service.registerNextTrigger();
    }
}
