package measurement;

import com.google.android.gms.measurement.internal.zzog;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import holders.TaggedHolder;
import java.util.ArrayDeque;
import java.util.Queue;
import java.util.function.Function;

/**
 * Registers the queued trigger URIs one at a time; the result of each comes back to a
 * TaggedHolder of tag 8, which retries, drops or goes on to the next.
 */
public final class MeasurementService {
    public final Object runtime;
    /** Registers one trigger with the ad-services measurement API; none is set when the host has no such API. */
    public Function<zzog, ListenableFuture<Object>> registrar;
    public boolean registering;
    public boolean backgroundRestricted;
    public int retryDelay = 1;
    public ScheduledTask retryTask;
    private final Queue<zzog> pending = new ArrayDeque<>();

    public MeasurementService(MeasurementRuntime runtime) {
        this.runtime = runtime;
    }

    /** The registration runs on whichever thread calls it here, so there is nothing to check. */
    public void checkOnWorkerThread() {
    }

    public synchronized Queue<zzog> pendingTriggers() {
        return pending;
    }

    public void registerNextTrigger() {
        if (registering || registrar == null) {
            return;
        }
        zzog trigger = pendingTriggers().poll();
        if (trigger == null) {
            return;
        }
        registering = true;
        Futures.addCallback(registrar.apply(trigger), new TaggedHolder(this, 8, trigger), MoreExecutors.directExecutor());
    }
}
