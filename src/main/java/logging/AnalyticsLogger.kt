package logging

import android.os.Bundle

/** Something that analytics events can be sent to. */
interface AnalyticsProvider

/** Logs an analytics event [name] with [params] from [origin]. */
interface AnalyticsLogger : AnalyticsProvider {
    fun logEvent(origin: String, name: String, params: Bundle)
}
