package y7

/** A coroutine handler told of a throwable (k) through a function reference. */
interface b0_2 {
    fun k(e: Throwable)
}
