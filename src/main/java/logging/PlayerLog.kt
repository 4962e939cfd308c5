/*
 * Logs an error and its optional throwable under the given tag through ExoPlayer's Log.
 */
package logging

object PlayerLog {
    @JvmStatic
    fun error(tag: String, message: String, throwable: Throwable?) {
        com.google.android.exoplayer2.util.Log.e(tag, message, throwable)
    }
}
