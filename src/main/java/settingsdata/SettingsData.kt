package settingsdata

import org.json.JSONObject
import settings.SettingsSupport

/** Settings read from JSON. */
class SettingsData(val json: JSONObject)

/** Turns a settings JSON into settings. */
interface SettingsTransform {
    fun buildSettings(support: SettingsSupport, obj: JSONObject): SettingsData
}
