package space.story.saver.video.downloader

/** The platform choice, stored by AppUtils (getPlatform/setPlatform). */
typealias PlatformPrefs = AppUtils
