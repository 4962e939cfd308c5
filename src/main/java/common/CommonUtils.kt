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

    /** Closes [closeable], logging [message] instead of throwing when that fails. */
    @JvmStatic
    fun closeOrLog(closeable: java.io.Closeable?, message: String) {
        try {
            closeable?.close()
        } catch (e: java.io.IOException) {
            android.util.Log.e("FirebaseCrashlytics", message, e)
        }
    }
}
