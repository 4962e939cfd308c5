package core

import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference
import metadata.ExitBinding

/** A session's key map ([keys], marked while unsaved) and the write of it waiting to run. */
interface SerializableKeysMap {
    val pendingWrite: AtomicReference<*>
    val keys: AtomicMarkableReference<*>
    val owner: ExitBinding
    val internal: Boolean
}
