package events

/** Where the events a TaggedHolder (tag 5) keeps come from. */
interface EventSource
