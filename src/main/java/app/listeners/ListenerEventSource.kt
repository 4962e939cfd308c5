package app.listeners

/** The object an event came from; ListenerAdapter does not keep it. */
interface ListenerEventSource
