// Stand-in for Firebase Crashlytics (not served here): recorded exceptions are only kept in memory
// (recorded) and logged; nothing is sent anywhere.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {
    fun recordException(t: Throwable) { recorded.add(t); Log.w("Crashlytics", "recorded", t) }

    companion object {
        @JvmField val recorded = ArrayList<Throwable>()
        private val instance = FirebaseCrashlytics()
        @JvmStatic fun getInstance(): FirebaseCrashlytics = instance
    }
}
