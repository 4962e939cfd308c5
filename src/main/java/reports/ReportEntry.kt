package reports

/** A window index and the media period (a media.WindowId) an event is about. */
class ReportEntry(@JvmField val index: Int, @JvmField val periodId: Any?)
