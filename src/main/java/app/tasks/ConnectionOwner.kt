package app.tasks

/** What owns a client connection's pending work. */
interface ConnectionOwner
