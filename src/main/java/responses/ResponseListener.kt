package responses

import com.google.android.exoplayer2.source.MediaSource

/** Told of an error of a media period's session. */
interface ResponseListener {
    fun onSessionError(windowIndex: Int, periodId: MediaSource.MediaPeriodId?, error: Exception?)
}

/** A pending error report: the window index and period it is about. */
class PendingResponse(@JvmField val index: Int, @JvmField val periodId: MediaSource.MediaPeriodId?)
