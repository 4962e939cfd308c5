// Stand-in for Firebase Analytics (not served here): logEvent only keeps the events in memory
// (events), so a test can read what the app logged. Nothing is sent anywhere.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {
    /** The measurement client (events logged through it land in events too). */
    @JvmField val a = com.google.android.gms.internal.measurement.m0_2()

    fun logEvent(name: String, params: Bundle?) { events.add(name to params) }

    companion object {
        @JvmField val events = ArrayList<Pair<String, Bundle?>>()
        private val instance = FirebaseAnalytics()
        @JvmStatic fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
