// Part of the Firebase Analytics stand-in (not served here): the measurement client that
// FirebaseAnalytics holds as `a`; c runs a logged event, which only keeps it in memory.
package com.google.android.gms.internal.measurement

import com.google.firebase.analytics.FirebaseAnalytics

class m0_2 {
    fun c(event: g0_2) {
        FirebaseAnalytics.events.add(event.name to event.params)
    }
}
