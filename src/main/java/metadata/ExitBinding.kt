package metadata

import java.util.concurrent.atomic.AtomicMarkableReference

/** A session's user metadata: the store it is written to and the user id (null until set). */
class ExitBinding(
    @JvmField val store: Any,
    @JvmField val userId: AtomicMarkableReference<String?> = AtomicMarkableReference(null, false)
)
