// Stand-in for Firebase Sessions (not served here): the session event encoder (b), writing JSON.
package com.google.firebase.sessions

import com.google.gson.Gson

class P_2 {
    fun a(event: O_2): String = Gson().toJson(event)

    companion object {
        @JvmField
        val b = P_2()
    }
}
