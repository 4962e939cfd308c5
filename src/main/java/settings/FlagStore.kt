package settings

import android.content.SharedPreferences

/** Boolean flags kept in [preferences] under their keys. */
class FlagStore(@JvmField val preferences: SharedPreferences) {
    fun setFlag(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }
}
