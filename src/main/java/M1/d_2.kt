package M1

// The download request's start/resume listener under its obfuscated name (DownloadCallbacks implements it).
typealias d_2 = com.downloader.OnStartOrResumeListener
