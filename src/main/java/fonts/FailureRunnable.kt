package fonts

import fontcallbacks.FontCallback

/** Tells the font request's callback that the request failed with [reason]. */
class FailureRunnable(private val reason: Int, private val kind: Int, private val callback: FontCallback) : Runnable {
    override fun run() {
        callback.onTypefaceRequestFailed(reason)
    }
}
