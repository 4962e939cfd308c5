package persistence

/** A function over a database or cursor (the event store's Function). */
interface DatabaseFunction {
    fun apply(input: Any?): Any
}
