package space.story.saver.video.downloader

/** MainActivity's listeners (bottom navigation, drawer, permission and update results), picked by kind. */
typealias MainActivityListener = MainActivityResultHandler

/** The drawer's listener, as MultiCallback's menu handler receives it. */
typealias NavigationItemListener = MainActivityResultHandler
