package inject;

import provide.ValueProvider;

/** A provider whose delegate is set once, later; the handler waiting for it is told then. */
public final class DeferredProvider implements ValueProvider {
    public static final ValueProvider NOT_PROVIDED = () -> null;

    public interface Handler {
        void handle(ValueProvider provider);
    }

    public Handler pendingHandler;
    public volatile ValueProvider delegate = NOT_PROVIDED;

    public DeferredProvider(Handler pendingHandler) {
        this.pendingHandler = pendingHandler;
    }

    @Override
    public Object get() {
        return delegate.get();
    }
}
