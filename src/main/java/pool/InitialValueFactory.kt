package pool

import java.lang.ref.SoftReference
import java.util.ArrayDeque
import java.util.function.Supplier

/** The initial value of a thread's object pool (kind 1): an empty stack behind a SoftReference. */
class InitialValueFactory(@JvmField val kind: Int) : Supplier<Any?> {
    override fun get(): Any? = SoftReference(ArrayDeque<Any>())
}
