package remoteconfig

/** A Remote Config failure on the client side. */
class RemoteConfigClientException(message: String, cause: Throwable?) : Exception(message, cause)
