package util

import android.util.Log

object Diagnostics {
    // A debug log line.
    @JvmStatic
    fun log(tag: String?, message: String) {
        Log.d(tag, message)
    }

    // Throws IllegalArgumentException unless the expression holds (the player's Assertions).
    @JvmStatic
    fun checkArgument(expression: Boolean) {
        com.google.android.exoplayer2.util.Assertions.checkArgument(expression)
    }
}
