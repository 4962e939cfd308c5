package fonts

import androidx.core.provider.FontsContractCompat

/** Tells the font request's callback that the request failed with [reason]. */
class FailureRunnable(private val reason: Int, private val kind: Int, private val callback: FontsContractCompat.FontRequestCallback) : Runnable {
    override fun run() {
        callback.onTypefaceRequestFailed(reason)
    }
}
