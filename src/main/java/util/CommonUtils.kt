package util

import space.story.saver.video.downloader.MyApplication

/** The application instance for code that has no context at hand. */
object CommonUtils {
    @JvmStatic
    fun getAppInstance(): MyApplication = MyApplication.instance2
}
