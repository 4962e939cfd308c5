package listeners

/** A listener the merged event kinds are handed. */
interface EventListener
