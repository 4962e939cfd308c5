package g7

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Kotlin's SuspendLambda as the suspend lambdas here extend it: k = create, o = invokeSuspend. Resumed,
 * it runs o again with the result and, once o no longer suspends, resumes completion with its outcome.
 */
abstract class i(@JvmField val arity: Int, private val completion: Continuation<Any?>?) : Continuation<Any?> {
    abstract fun k(completion: Continuation<Any?>?, `object`: Any?): Continuation<Any?>

    abstract fun o(result: Any?): Any?

    override val context: CoroutineContext
        get() = completion!!.context

    override fun resumeWith(result: Result<Any?>) {
        // A failure reaches o still wrapped, so the body throws it where it resumes (throwOnFailure).
        val outcome = runCatching { o(if (result.isFailure) result else result.getOrNull()) }
        if (outcome.getOrNull() === COROUTINE_SUSPENDED) return
        completion!!.resumeWith(outcome)
    }
}
