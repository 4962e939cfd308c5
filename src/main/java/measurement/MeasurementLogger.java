/*
 * Writes measurement messages to Android's log under the tag FA, at error, warn or verbose
 * priority depending on the channel used.
 */
package measurement;

import android.util.Log;

/** The measurement log, one channel per level. */
public final class MeasurementLogger {
    public final Channel error = new Channel(Log.ERROR);
    public final Channel warn = new Channel(Log.WARN);
    public final Channel verbose = new Channel(Log.VERBOSE);

    /** A value that may be logged as it is. */
    public static Object safeArg(Object value) {
        // Turns any value, null included, into its string form, so null is logged as "null".
        return String.valueOf(value);
    }

    public static final class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        /**
         * The message comes first and each argument follows a comma, so message "Retry" with arg 3
         * logs "Retry, 3".
         */
        public void logWithOneArg(Object arg, String message) {
            Log.println(priority, "FA", message + ", " + arg);
        }

        public void logWithTwoArgs(Object arg, String message, Object arg2) {
            Log.println(priority, "FA", message + ", " + arg + ", " + arg2);
        }

        public void logWithThreeArgs(Object arg, String message, Object arg2, Object arg3) {
            Log.println(priority, "FA", message + ", " + arg + ", " + arg2 + ", " + arg3);
        }
    }
}
