package awaiting

/** The suspended caller of an awaited call, resumed once with the response or a failed Result. */
interface ResultContinuation {
    fun resume(value: Any?)
}
