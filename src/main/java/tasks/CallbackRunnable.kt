package tasks

import android.graphics.Typeface
import fontcallbacks.FontCallback

/** Hands a retrieved typeface to the font request's callback. */
class CallbackRunnable(private val callback: FontCallback, private val kind: Int, private val typeface: Typeface) : Runnable {
    override fun run() {
        callback.onTypefaceRetrieved(typeface)
    }
}
