package retrofit2

import java.lang.reflect.Type

/** An HTTP call; enqueue runs it and reports to the callback. */
interface Call<T> {
    fun enqueue(callback: Any?)
}

/** Adapts a call into the value a service method returns. */
interface CallAdapter<R, T> {
    fun responseType(): Type
    fun adapt(call: Call<R>): T
}

/** The value an adapted call returns: it stands for the call. */
class g_2(val call: Call<*>)
