package errors

/** The name StoryDownloadTask gives PRDownloader's download error. */
typealias TaskError = com.downloader.Error
