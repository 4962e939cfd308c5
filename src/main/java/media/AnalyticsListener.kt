package media

/** ExoPlayer's media period id and media load data under the names the listeners use. */
typealias WindowId = com.google.android.exoplayer2.source.MediaSource.MediaPeriodId
typealias MediaLoadData = com.google.android.exoplayer2.source.MediaLoadData

/** Told of the data a media period loads. */
interface AnalyticsListener {
    fun onMediaLoadData(windowIndex: Int, periodId: WindowId?, data: MediaLoadData?)
}
