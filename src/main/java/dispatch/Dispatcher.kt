package dispatch

import tasks.Request

/** Holds the requests still waiting; changes happen under lock. */
class Dispatcher {
    @JvmField val lock = Any()
    @JvmField val pendingRequests: MutableCollection<Request> = ArrayDeque()
}
