package settings

import space.story.saver.video.downloader.MyApplication

/** The user's settings as stored in "MySharedPref". */
class AppSettings private constructor() {
    /** A language was chosen on the language screen. */
    fun isLanguageSelected(): Boolean = MyApplication.preferences.contains("selectedLanguage")

    /** The quick-access notification setting (on until turned off). */
    fun isNotificationEnabled(): Boolean = MyApplication.preferences.getBoolean("isNotification", true)

    companion object {
        private val instance = AppSettings()
        @JvmStatic fun getInstance(): AppSettings = instance
    }
}
