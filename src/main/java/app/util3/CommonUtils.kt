package app.util3

import android.content.SharedPreferences
import core.UpdateModel
import space.story.saver.video.downloader.MyApplication

/** The application's shared state, as the older call sites reach it. */
object CommonUtils {
    @JvmStatic
    fun getUpdateModel(): UpdateModel = MyApplication.getUpdateModel()

    @JvmStatic
    fun getPreferences(): SharedPreferences = MyApplication.preferences

    @JvmStatic
    fun getAppInstance(): MyApplication = MyApplication.getInstance()
}
