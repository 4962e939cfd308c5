package fetch

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Fetches the crash-reporting settings on its network worker. The settings server cannot be
 * reached from here, so a fetch gives no settings (null) and the cached ones stay in use.
 */
class SettingsSync {
    @JvmField val workers = Workers()

    fun fetchSettings(): org.json.JSONObject? = null

    class Workers {
        @JvmField val network: ExecutorService = Executors.newSingleThreadExecutor()
    }
}
