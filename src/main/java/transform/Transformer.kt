package transform

/** Turns an event into the bytes that are sent. */
interface Transformer {
    fun apply(input: Any?): Any
}
