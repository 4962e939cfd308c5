package executors

import android.os.StrictMode

/** The priority and the strict-mode policy a pool thread runs with. */
class ThreadSettings(@JvmField val priority: Int, @JvmField val threadPolicy: StrictMode.ThreadPolicy?)
