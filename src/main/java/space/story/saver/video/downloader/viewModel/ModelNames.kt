package space.story.saver.video.downloader.viewModel

import app.data.insert.DownloadedData
import space.story.saver.video.downloader.helperClasses.UserInfo

// The view models name the rows of the two tables so.
typealias DataStoryModel = DownloadedData
typealias DpDownloadedData = UserInfo
