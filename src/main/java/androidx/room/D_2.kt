@file:JvmName("D_2Functions")
package androidx.room

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * An invalidation tracker: [c] observers, [o] set while a refresh is pending, [l] the database
 * whose scope runs it in [r].
 */
interface D_2 {
    val c: Int
    val o: AtomicBoolean
    val l: Database
    val r: CoroutineContext

    suspend fun refresh()

    interface Database {
        fun d(): CoroutineScope
    }
}

/** The refresh launched for [tracker]. */
fun z_2(tracker: D_2, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit = { tracker.refresh() }
