package jobs

import scheduling.EventTransportScheduler
import transport.EncodedEvent
import transport.EventPayload

/** Kind 6: keeps one decorated event in the scheduler's pending list for its backend. */
class ScheduleTask(
    @JvmField val scheduler: EventTransportScheduler,
    @JvmField val kind: Int,
    @JvmField val payload: EventPayload,
    @JvmField val event: EncodedEvent,
) : Runnable {
    override fun run() {
        scheduler.pending.add(payload.backendName to event)
    }
}
