package emoji

import org.json.JSONObject

/** Reads the crash-reporting settings JSON; they expire cache_duration seconds (default 3600) after now, or at expires_at. */
class SettingsParser {
    fun parse(json: JSONObject): Settings {
        val expiresAt = json.optLong("expires_at", System.currentTimeMillis() + json.optInt("cache_duration", 3600) * 1000L)
        return Settings(json, expiresAt)
    }

    class Settings(@JvmField val json: JSONObject, @JvmField val expiresAt: Long)
}
