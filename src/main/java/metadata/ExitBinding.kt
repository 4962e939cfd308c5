package metadata

import java.util.concurrent.atomic.AtomicMarkableReference

/** A session's user metadata: where it is stored, the session and the user id (marked while unsaved). */
class ExitBinding(@JvmField val store: Any?) {
    @JvmField var sessionId: String? = null
    @JvmField val userId = AtomicMarkableReference<String?>(null, false)
}
