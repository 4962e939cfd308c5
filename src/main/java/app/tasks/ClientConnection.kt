package app.tasks

/** A connection to a service client: [process] handles its pending work; the client disconnects through b(reason). */
abstract class ClientConnection(@JvmField val client: ServiceClient) {
    abstract fun process()
}

/** A service client that can be disconnected with a reason. */
interface ServiceClient {
    fun b(reason: String)
}
