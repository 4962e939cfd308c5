package common

import android.content.SharedPreferences
import android.util.Log
import core.UpdateModel
import space.story.saver.video.downloader.MyApplication
import java.io.Closeable
import java.io.IOException
import java.io.InputStream

/** The update model and the application instance for code that has no context at hand. */
object CommonUtils {
    @JvmStatic
    fun getUpdateModel(): UpdateModel = UpdateModel

    @JvmStatic
    fun getAppInstance(): MyApplication = MyApplication.instance2

    @JvmStatic
    fun getPreferences(): SharedPreferences = MyApplication.sharedPreferences

    /** Reads the whole stream as UTF-8 text (Crashlytics' settings cache). */
    @JvmStatic
    fun streamToString(stream: InputStream): String = stream.bufferedReader().readText()

    /** Closes [closeable]; a failure is logged with [message], not thrown. */
    @JvmStatic
    fun closeOrLog(closeable: Closeable?, message: String) {
        try {
            closeable?.close()
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", message, e)
        }
    }
}
