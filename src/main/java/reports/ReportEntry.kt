package reports

/** A window index and the media period (an ExoPlayer MediaSource.MediaPeriodId) an event is about. */
class ReportEntry(@JvmField val index: Int, @JvmField val periodId: Any?)
