package runtime

import transport.TransportPriority

/** Where an event goes (backend name and extras) and with what priority. */
data class SendContext(val backendName: String, val extras: ByteArray?, val priority: TransportPriority = TransportPriority.DEFAULT) {
    fun withPriority(priority: TransportPriority): SendContext = copy(priority = priority)
}

/** The runtime's one instance and its scheduler of uploads. */
class RuntimeHolder(@JvmField val scheduler: UploadScheduler) {
    /** Schedules an upload of [context]'s events; [attempt] counts from 1. */
    fun interface UploadScheduler {
        fun schedule(context: SendContext, attempt: Int)
    }

    companion object {
        @Volatile private var instance: RuntimeHolder? = null

        @JvmStatic
        fun initialize(holder: RuntimeHolder) { instance = holder }

        @JvmStatic
        fun getInstance(): RuntimeHolder = instance ?: throw IllegalStateException("Not initialized!")
    }
}
