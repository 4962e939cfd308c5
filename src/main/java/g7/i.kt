package g7

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Kotlin's SuspendLambda as the decompiled lambdas extend it: k = create, o = invokeSuspend. Resumed,
 * it runs o again with the result and, once o no longer suspends, resumes completion with its outcome.
 */
abstract class i(@JvmField val arity: Int, private val completion: Continuation<Any?>?) : Continuation<Any?> {
    abstract fun k(completion: Continuation<Any?>?, `object`: Any?): Continuation<Any?>

    abstract fun o(result: Any?): Any?

    override val context: CoroutineContext
        get() = completion!!.context

    override fun resumeWith(result: Result<Any?>) {
        val outcome = runCatching { o(result.getOrThrow()) }
        if (outcome.getOrNull() === COROUTINE_SUSPENDED) return
        completion!!.resumeWith(outcome)
    }
}
