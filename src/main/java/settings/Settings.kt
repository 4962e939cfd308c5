package settings

import org.json.JSONObject
import settingsdata.SettingsData
import settingsdata.SettingsTransform

/** Builds settings of a known version from their JSON. */
class SettingsSupport(val version: Int) : SettingsTransform {
    override fun buildSettings(support: SettingsSupport, obj: JSONObject) = SettingsData(obj)
}

/** Builds default settings whatever the JSON holds. */
class DetailHost(val kind: Int) : SettingsTransform {
    override fun buildSettings(support: SettingsSupport, obj: JSONObject) = SettingsData(JSONObject())
}
