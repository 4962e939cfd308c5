/*
 * Gathers what trigger registration reads: stored trigger sources in Storage, flag lookups in
 * Config, the logger and the app id. The two check methods throw IllegalStateException when given
 * a null component.
 */
package measurement;

import android.os.Bundle;
import android.util.SparseArray;

/** What the trigger registration reads: stored trigger sources, flags, log and app identity. */
public final class MeasurementRuntime {
    public final Storage storage = new Storage();
    public final Config config = new Config();
    public final MeasurementLogger logger = new MeasurementLogger();
    private final Identity identity;

    public MeasurementRuntime(String appId) {
        this.identity = new Identity(appId);
    }

    public Identity identity() {
        return identity;
    }

    public static void checkStorageReady(Storage storage) {
        if (storage == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void checkLoggerReady(MeasurementLogger logger) {
        if (logger == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static final class Storage {
        public final BundlePref triggerUriSourcesPref = new BundlePref();

        /** The stored sources by source id, each with its timestamp. */
        public SparseArray<Long> triggerUriSources() {
            // Sources are kept as two parallel arrays, and each id is paired with the time at the
            // same index. So ids {3, 7} and times {100, 200} give 3→100 and 7→200.
            Bundle bundle = triggerUriSourcesPref.load();
            SparseArray<Long> sources = new SparseArray<>();
            int[] keys = bundle.getIntArray("uriSources");
            long[] times = bundle.getLongArray("uriTimestamps");
            // If either array is absent or their lengths differ, no pairs are read and the result
            // is empty.
            if (keys != null && times != null && keys.length == times.length) {
                for (int i = 0; i < keys.length; i++) {
                    // A repeated id keeps the time from its later index, because put replaces the
                    // earlier entry.
                    sources.put(keys[i], times[i]);
                }
            }
            return sources;
        }
    }

    public static final class BundlePref {
        /**
         * Holds an empty bundle until store is called, so a fresh pref yields no sources.
         */
        private Bundle value = new Bundle();

        /**
         * Both methods synchronize on the pref, so a load sees a whole stored bundle; the bundle
         * itself is kept as given, not copied.
         */
        public synchronized void store(Bundle bundle) {
            value = bundle;
        }

        public synchronized Bundle load() {
            return value;
        }
    }

    public static final class Config {
        public boolean isEnabled(String appId, MeasurementFlags.Flag flag) {
            // The flag's value is cast to Boolean, so only boolean flags fit. The numeric
            // maxTriggerRetryDelay would throw ClassCastException here.
            return (Boolean) flag.get(appId);
        }
    }

    public static final class Identity {
        private final String appId;

        Identity(String appId) {
            this.appId = appId;
        }

        public String appId() {
            return appId;
        }
    }
}
