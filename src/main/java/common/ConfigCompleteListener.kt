/*
 * Runs when a Remote Config task finishes: it copies one JSON object of config values into private
 * preferences, then puts a fresh AppSettings on MyApplication. It does not check whether the task
 * succeeded; it parses whatever details_json the config holds at that moment.
 */
package common

import android.content.Context
import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import config.RemoteConfigHolder
import org.json.JSONObject
import space.story.saver.video.downloader.MyApplication
import space.story.saver.video.downloader.helperClasses.AppSettings

/**
 * Applies the active config's details_json: each detail is stored under its own key in
 * "MySharedPref" (values kept as given), then the settings are read again.
 */
class ConfigCompleteListener(
    private val holder: RemoteConfigHolder,
    private val context: Context,
    private val remoteConfig: FirebaseRemoteConfig
) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        try {
            // If details_json does not parse or has no details object, this throws before the
            // editor opens, so nothing is written and the old AppSettings stays.
            val details = JSONObject(remoteConfig.getString("details_json")).getJSONObject("details")
            val editor = context.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).edit()
            for (key in details.keys()) {
                // Only Boolean and Int keep their type; any other value, such as 2.5, is stored as
                // its text "2.5" and must be read with getString.
                when (val value = details.get(key)) {
                    is Boolean -> editor.putBoolean(key, value)
                    is Int -> editor.putInt(key, value)
                    else -> editor.putString(key, value.toString())
                }
            }
            editor.apply()
            MyApplication.helper = AppSettings()
        } catch (e: Exception) {
            Log.e("ConfigCompleteListener", "Could not apply details_json from remote config", e)
        }
    }
}
