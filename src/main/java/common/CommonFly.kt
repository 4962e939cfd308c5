package common

import android.content.SharedPreferences
import core.UpdateModel
import space.story.saver.video.downloader.MyApplication

/** The app's preferences and remote settings, as the browser page reads them. */
object CommonFly {
    @JvmStatic
    fun getPreferences(): SharedPreferences = MyApplication.sharedPreferences

    @JvmStatic
    fun getUpdateModel(): UpdateModel = MyApplication.getUpdateModel()
}
