package space.story.saver.video.downloader.helperClasses

// The user row of DpDownloadedData is UserInfo; the generated query and the scraper call it User.
typealias User = UserInfo
