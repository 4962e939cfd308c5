package media

import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource

/** Told of the data a media period loads. */
interface AnalyticsListener {
    fun onMediaLoadData(windowIndex: Int, periodId: MediaSource.MediaPeriodId?, data: MediaLoadData?)
}
