package androidx.room.coroutines

import app.functional.BiFunction
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/** Runs a block written as zip(scope, continuation) as a suspending block of the scope. */
class y_2(private val block: BiFunction, completion: Continuation<Any?>?) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? =
        suspendCoroutineUninterceptedOrReturn { continuation -> block.zip(scope, continuation) }
}
