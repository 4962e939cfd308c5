package wrapper

/** The name DownloadTask gives PRDownloader's download error. */
typealias DecorViewWrapper = com.downloader.Error
