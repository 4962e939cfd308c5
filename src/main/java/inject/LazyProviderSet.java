package inject;

import java.util.HashSet;
import java.util.Set;
import provide.ValueProvider;

/** A set of provided values: providers queue in pending until values is made. */
public final class LazyProviderSet {
    public Set<Object> values;
    public final Set<ValueProvider> pending = new HashSet<>();

    /** Makes the values from the queued providers. */
    public synchronized Set<Object> get() {
        if (values == null) {
            values = new HashSet<>();
            for (ValueProvider p : pending) values.add(p.get());
            pending.clear();
        }
        return values;
    }
}
