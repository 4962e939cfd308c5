/*
 * Each LiveData value is handed to the wrapped function. Equality and hashing use only that
 * function, so two observers wrapping the same function count as one, and removeObserver can match
 * an instance built separately. The kind field is kept alongside but plays no part in equality.
 */
package space.story.saver.video.downloader

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Adapts a Kotlin function to a LiveData observer.
class FunctionObserver : Observer<Any?>, FunctionAdapter {
    @JvmField
    val function: (Any?) -> Any?

    constructor(function: E7.c_2) {
        kind = 2
        this.function = function
    }

    constructor(function: (Any?) -> Any?, kind: Int) {
        this.kind = kind
        this.function = function
    }

    override fun getFunctionDelegate(): (Any?) -> Any? {
        return function
    }

    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        return (other is Observer<*>
                && other is FunctionAdapter
                && function == other.getFunctionDelegate())
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    @JvmField
    val kind: Int

}
