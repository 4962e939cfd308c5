package tasks

import android.graphics.Typeface
import androidx.core.provider.FontsContractCompat

/** Hands a retrieved typeface to the font request's callback. */
class CallbackRunnable(private val callback: FontsContractCompat.FontRequestCallback, private val kind: Int, private val typeface: Typeface) : Runnable {
    override fun run() {
        callback.onTypefaceRetrieved(typeface)
    }
}
