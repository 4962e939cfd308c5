package config

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** Holds the Remote Config instance and the context its completion listener writes through. */
class RemoteConfigHolder {
    lateinit var context: Context
    lateinit var remoteConfig: FirebaseRemoteConfig
}
