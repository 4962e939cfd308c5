package jobs

import scheduling.EventTransportScheduler
import transport.EncodedEvent
import transport.EventPayload

/** A scheduler task picked by [kind]; 6 stores [event] for [payload]'s backend. */
class ScheduleTask(
    private val scheduler: EventTransportScheduler,
    private val kind: Int,
    private val payload: EventPayload,
    private val event: EncodedEvent
) : Runnable {
    override fun run() {
        when (kind) {
            6 -> scheduler.store(payload, event)
        }
    }
}
