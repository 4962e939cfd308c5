package retrofit2

import java.lang.reflect.Type

/** Adapts a call into what a service method returns: d() is the response type, g() adapts. */
interface e_2 {
    fun d(): Type?
    fun g(call: w_2): Any
}
