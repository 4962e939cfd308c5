// Stand-in for Firebase Sessions (not served here): no session is tracked or sent anywhere.
package com.google.firebase.sessions

import com.google.firebase.components.ComponentContainer

object FirebaseSessionsRegistrar {
    /** The sessions component. */
    @JvmStatic
    fun a(container: ComponentContainer): Any = FirebaseSessions()

    /** The session event logger component. */
    @JvmStatic
    fun b(container: ComponentContainer): Any = l_2()
}

/** The sessions component; it tracks nothing. */
class FirebaseSessions
