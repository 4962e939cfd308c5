package threads

import android.os.Looper

/** The main thread's id. */
object MainThreadInfo {
    @JvmStatic
    val threadId: Long get() = Looper.getMainLooper().thread.id
}
