package common

import android.content.SharedPreferences
import core.UpdateModel
import space.story.saver.video.downloader.MyApplication

/** The update model and the application instance for code that has no context at hand. */
object CommonUtils {
    @JvmStatic
    fun getUpdateModel(): UpdateModel = UpdateModel

    @JvmStatic
    fun getAppInstance(): MyApplication = MyApplication.instance2

    @JvmStatic
    fun getPreferences(): SharedPreferences = MyApplication.sharedPreferences
}
