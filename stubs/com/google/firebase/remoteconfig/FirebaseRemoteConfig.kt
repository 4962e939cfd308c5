// Stand-in for Firebase Remote Config (not served here). It keeps the defaults the app sets and
// returns them; fetchAndActivate() completes at once with false (nothing fetched). A test may hand
// it fetched values through setFetched(): the next fetchAndActivate() activates them and gives true.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {
    private val defaults = HashMap<String, Any>()
    private val active = HashMap<String, Any>()
    private var fetched: Map<String, Any>? = null
    var settings: FirebaseRemoteConfigSettings? = null
        private set

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    fun setDefaultsAsync(map: Map<String, Any>): Task<Void?> {
        defaults.clear(); defaults.putAll(map)
        return Tasks.forResult(null)
    }

    fun fetchAndActivate(): Task<Boolean> {
        val f = fetched ?: return Tasks.forResult(false)
        active.putAll(f); fetched = null
        return Tasks.forResult(true)
    }

    fun setFetched(values: Map<String, Any>) { fetched = values }

    fun getString(key: String): String = (active[key] ?: defaults[key])?.toString() ?: ""
    fun getBoolean(key: String): Boolean = getString(key).toBoolean()
    fun getLong(key: String): Long = getString(key).toLongOrNull() ?: 0L

    companion object {
        private val instance = FirebaseRemoteConfig()
        @JvmStatic fun getInstance(): FirebaseRemoteConfig = instance
    }
}
