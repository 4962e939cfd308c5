package measurement;

/** The measurement flags the trigger registration reads, with their defaults. */
public final class MeasurementFlags {
    /** Whether a failed registration is sorted into retry-later, backoff or drop. */
    public static final Flag classifyTriggerErrors = new Flag(true);
    /** The longest backoff delay, in seconds, before the delay resets. */
    public static final Flag maxTriggerRetryDelay = new Flag(8);

    private MeasurementFlags() {
    }

    public static final class Flag {
        private final Object value;

        Flag(Object value) {
            this.value = value;
        }

        /** The flag's value; no per-app value is kept, so [appId] is not read. */
        public Object get(String appId) {
            return value;
        }
    }
}
