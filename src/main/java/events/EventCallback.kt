package events

/** Tags a listener that receives the app's events (its calls come through [media.ListenerEvent]). */
interface EventCallback
