package components

/** A type looked up under a qualifier annotation, e.g. the background Executor. */
data class Qualified(val qualifier: Class<out Annotation>, val type: Class<*>)
