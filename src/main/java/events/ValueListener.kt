package events

/** Receives a current value. */
fun interface ValueListener {
    fun onValue(value: Any?)
}
