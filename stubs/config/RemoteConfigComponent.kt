// Stand-in for Firebase Remote Config's component (not served here): its default instance is the
// Remote Config stand-in.
package config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class RemoteConfigComponent private constructor() {
    fun getDefault(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    companion object {
        @JvmField
        val instance = RemoteConfigComponent()
    }
}
