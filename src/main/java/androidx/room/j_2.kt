/*
 * A coroutine body in state-machine form: when started, it calls e on the tracker's b with itself
 * as the continuation and completes with Unit. zip builds a fresh instance through k and runs it
 * with o(Unit). label tells o whether that call has already been made.
 */
package androidx.room

import app.functional.BiFunction
import app.util.CommonUtils
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class j_2(
    internal val tracker: k_2,
    completion: kotlin.coroutines.Continuation<Any?>?
) : g7.i(2, completion), BiFunction {
    internal var label = 0

    override fun zip(coroutineScope: Any?, continuation: Any?): Any? {
        return (k(continuation as kotlin.coroutines.Continuation<Any?>?, coroutineScope as kotlinx.coroutines.CoroutineScope?) as j_2).o(Unit)
    }

    override fun k(completion: kotlin.coroutines.Continuation<Any?>?, `object`: Any?): kotlin.coroutines.Continuation<Any?> {
        return j_2(tracker, completion)
    }

    override fun o(result: Any?): Any? {
        val label = this.label
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            CommonUtils.throwOnFailure(result)
        } else {
            CommonUtils.throwOnFailure(result)
            val b = tracker.b
            // label is set before calling e, so a resume after suspension takes the label 1 path,
            // which only rethrows a failed result.
            this.label = 1
            val outcome = b.e(this)
            if (outcome === COROUTINE_SUSPENDED) {
                return outcome
            }
        }
        return Unit
    }
}
