package responses

import media.WindowId

/** Told of an error of a media period's session. */
interface ResponseListener {
    fun onSessionError(windowIndex: Int, periodId: WindowId?, error: Exception?)
}

/** A pending error report: the window index and period it is about. */
class PendingResponse(@JvmField val index: Int, @JvmField val periodId: WindowId?)
