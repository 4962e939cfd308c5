/*
 * Groups a session id, a timestamp and additional custom keys as one value.
 */
package app.events

data class EventMetadata(val sessionId: String, val timestamp: Long, val additionalCustomKeys: Map<*, *>)
