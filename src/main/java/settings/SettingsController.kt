package settings

import android.content.Context
import android.util.Log
import com.google.android.material.internal.B_2
import crashsettings.SettingsRequest
import emoji.SettingsParser
import org.json.JSONObject
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.concurrent.atomic.AtomicReference

/**
 * The crash-reporting settings: the request they are for, how they are read, the cache file
 * (a B_2 of kind 6), the settings in use and the task that gives them.
 */
class SettingsController(
    @JvmField val context: Context,
    @JvmField val settingsRequest: SettingsRequest,
    @JvmField val parser: SettingsParser,
    @JvmField val cachedSettingsIo: B_2
) {
    @JvmField val settings = AtomicReference<Any?>()
    @JvmField val settingsTask = AtomicReference(TaskCompletionSource<Any?>())

    companion object {
        @JvmStatic
        fun logSettings(json: JSONObject, message: String) {
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", message + json.toString(), null)
            }
        }
    }
}
