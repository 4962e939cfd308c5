package analytics

import java.util.concurrent.CopyOnWriteArrayList
import media.AnalyticsListener
import media.MediaLoadData
import media.WindowId
import responses.ResponseListener

/** Passes media-load and session-error events on to every added listener. */
open class AnalyticsCollector : AnalyticsListener, ResponseListener {
    @JvmField val mediaListeners = CopyOnWriteArrayList<AnalyticsListener>()
    @JvmField val errorListeners = CopyOnWriteArrayList<ResponseListener>()

    override fun onMediaLoadData(windowIndex: Int, periodId: WindowId?, data: MediaLoadData?) {
        for (l in mediaListeners) l.onMediaLoadData(windowIndex, periodId, data)
    }

    override fun onSessionError(windowIndex: Int, periodId: WindowId?, error: Exception?) {
        for (l in errorListeners) l.onSessionError(windowIndex, periodId, error)
    }
}
