package defaults;

import java.util.Collections;
import java.util.List;

/** The empty list a screen's pending state starts from. */
public final class EmptyItems {
    public static final List<Object> INSTANCE = Collections.emptyList();

    private EmptyItems() {}
}
