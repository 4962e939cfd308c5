package tasks

import android.content.Intent

/** Receives a forwarded intent. */
fun interface IntentTarget {
    fun handle(intent: Intent)
}

/** Produces the value a task completes with. */
fun interface ResultProducer {
    fun produce(): Any?
}

/** A list waiting to be delivered to [receiver] under [key]. */
class PendingDelivery(@JvmField val receiver: Any, @JvmField val key: String)
