package provide;

/** Provides a value when asked. */
public interface ValueProvider {
    Object get();
}
