package settings

import android.content.Context
import space.story.saver.video.downloader.MyApplication

/** The user's settings as MediaHelper reads them (the "isNotification" switch of the settings page). */
class AppSettings private constructor() {
    private val preferences get() = MyApplication.instance.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE)

    fun isNotificationEnabled() = preferences.getBoolean("isNotification", true)

    companion object {
        private val instance = AppSettings()

        @JvmStatic
        fun getInstance() = instance
    }
}
