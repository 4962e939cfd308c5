package host

/** The token the History page hands its DownloadsAdapter; [kind] is the variant the caller picks. */
class DetailHost(@JvmField val kind: Int)
