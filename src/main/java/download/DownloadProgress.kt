package download

/** The names other files give PRDownloader's progress types. */
typealias Progress = com.downloader.Progress
typealias DownloadProgress = com.downloader.Progress
typealias OnProgressListener = com.downloader.OnProgressListener
typealias ProgressListener = com.downloader.OnProgressListener
