package runtime

import android.util.Log

/** Runs [task], logging instead of throwing when it fails. */
class SafeRunnable(private val task: Runnable) : Runnable {
    override fun run() {
        try {
            task.run()
        } catch (e: Exception) {
            Log.e("SafeRunnable", "Task failed", e)
        }
    }
}
