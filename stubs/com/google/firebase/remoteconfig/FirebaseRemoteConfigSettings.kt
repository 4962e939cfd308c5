// Stand-in for Firebase Remote Config's settings (not served here): keeps the fetch interval.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        private var interval = 43200L
        fun setMinimumFetchIntervalInSeconds(seconds: Long): Builder { interval = seconds; return this }
        fun build() = FirebaseRemoteConfigSettings(interval)
    }
}
