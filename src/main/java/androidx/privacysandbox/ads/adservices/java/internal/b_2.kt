package androidx.privacysandbox.ads.adservices.java.internal

import kotlinx.coroutines.Deferred
import futures.Completer
import kotlinx.coroutines.ExperimentalCoroutinesApi
import java.util.concurrent.CancellationException

/** When the Deferred completes, settles the completer with its value, its failure or a cancellation. */
class b_2(private val completer: Completer, private val deferred: Deferred<Any?>) : (Throwable?) -> Unit {
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun invoke(cause: Throwable?) {
        when {
            cause is CancellationException -> completer.setCancelled()
            cause != null -> completer.setException(cause)
            else -> completer.set(deferred.getCompleted())
        }
    }
}
