package util

import android.util.Log
import java.io.Closeable
import java.io.IOException

/** Closes without throwing; a failure is logged with the given message. */
object CloseUtils {
    @JvmStatic
    fun closeQuietly(closeable: Closeable?, message: String) {
        try {
            closeable?.close()
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", message, e)
        }
    }
}
