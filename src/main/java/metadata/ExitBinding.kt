package metadata

import java.util.concurrent.atomic.AtomicMarkableReference

/** A session's user metadata: where it is stored and the user id (marked while unsaved). */
class ExitBinding(@JvmField val store: Any?) {
    @JvmField val userId = AtomicMarkableReference<String?>(null, false)
}
