/*
 * Runs one of two actions on the bound receiver, chosen by b. For 0, o is a set of table ids, and
 * each wrapper in the receiver's map c is passed, through a.a, the strings whose ids in b occur in
 * that set. Any other b treats o as a Throwable and hands it to the receiver's k.
 */
package androidx.room

import app.functional.Transform
import kotlin.concurrent.withLock
import y7.b0_2

// One class backing two function references; b selects which one runs.
class i(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val b: Int
) : kotlin.jvm.internal.FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Transform {
    override fun apply(o: Any?): Any? {
        return when (b) {
            0 -> {
                val set = o as Set<Int>
                val tracker = receiver as k_2
                val lock = tracker.d
                // The values are copied while holding d, so the callbacks below run without the
                // lock and later changes to c cannot disturb this iteration.
                val observerWrappers = lock.withLock {
                    tracker.c.values.toList()
                }
                observerWrappers.forEach { wrapper ->
                    val invalidatedTablesIds = when (wrapper.b.size) {
                        0 -> emptySet<String>()
                        // With a single id, wrapper.d is returned whole instead of building a new
                        // set.
                        1 -> if (set.contains(wrapper.b[0])) wrapper.d else emptySet()
                        else -> buildSet {
                            // b and c are parallel by index: b=[3,7], c=[x,y] and set {7} give
                            // {y}.
                            for ((index, tableId) in wrapper.b.withIndex()) {
                                if (set.contains(tableId)) {
                                    add(wrapper.c[index])
                                }
                            }
                        }
                    }
                    if (invalidatedTablesIds.isNotEmpty()) {
                        wrapper.a.a(invalidatedTablesIds)
                    }
                }

            }
            else -> {
                val e = o as Throwable
                val handler = receiver as b0_2
                handler.k(e)
                Unit
            }
        }
    }
}
