package space.story.saver.video.downloader.helperClasses

/** The names other files give the media entry of a fetched post. */
typealias DownloadItem = MediaItemInfo
typealias MediaItem = MediaItemInfo
