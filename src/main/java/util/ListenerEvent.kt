package util

// An event handed to each listener of a set (ExoPlayer's ListenerSet.Event, taking any listener).
fun interface ListenerEvent {
    fun invoke(listener: Any?)
}
