// Stand-in for pieces of Firebase Sessions (com.google.firebase:firebase-sessions is not served
// here), under the shrunk names the merged app code calls.
package com.google.firebase.sessions

import android.content.Context
import java.io.File

/** The session data serializer; [c] is its one instance. */
class q_2 {
    companion object {
        @JvmField
        val c = q_2()
    }
}

/** Gives the file the session settings are kept in, under the app's files. */
class s_2(val appContext: Context) : () -> File {
    override fun invoke(): File = File(appContext.filesDir, "datastore/firebase_session_settings.preferences_pb")
}
