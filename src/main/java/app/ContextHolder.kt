package app

import android.content.Context
import space.story.saver.video.downloader.MyApplication

/** Gives the application context to code that has none at hand. */
object ContextHolder {
    @JvmStatic
    fun getAppContext(): Context = MyApplication.getAppContext()
}
