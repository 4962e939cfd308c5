package audio;

import java.util.concurrent.ExecutorService;

/** The shared executor that releases audio tracks, and the count of releases still pending on it. */
public final class AudioTrackSink {
    public static final Object releaseLock = new Object();
    public static int pendingReleaseCount;
    public static ExecutorService releaseExecutor;

    private AudioTrackSink() {}
}
