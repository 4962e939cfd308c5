package util

import android.util.Log
import java.io.Closeable

object CloseUtils {
    /** Closes [closeable] if set; a failure is logged with [message], not thrown. */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?, message: String) {
        try {
            closeable?.close()
        } catch (e: Exception) {
            Log.e("FirebaseCrashlytics", message, e)
        }
    }
}
