package connection

/** Told when a service connection is made or suspended. */
interface ConnectionListener {
    fun onConnected()
    fun onConnectionSuspended(cause: Int)
}
