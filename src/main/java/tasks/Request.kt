package tasks

/** A request waiting in a Dispatcher. */
class Request
