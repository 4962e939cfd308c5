package tracing

import android.os.Trace

/** Trace.isEnabled, public from Android Q. */
object TraceApi29 {
    @JvmStatic
    fun isEnabled(): Boolean = Trace.isEnabled()
}
