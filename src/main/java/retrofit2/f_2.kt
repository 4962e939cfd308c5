package retrofit2

/** Told how a call ended: k() with the failure, r() with the parsed response. */
interface f_2 {
    fun k(call: w_2, t: Throwable?)
    fun r(call: w_2, response: Any?)
}
