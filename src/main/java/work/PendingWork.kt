package work

/** Work waiting for a connection. */
interface PendingWork
