package util

import android.util.Log

object Diagnostics {
    // A debug log line.
    @JvmStatic
    fun log(tag: String?, message: String) {
        Log.d(tag, message)
    }
}
