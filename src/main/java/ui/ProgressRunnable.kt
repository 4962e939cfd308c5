package ui

import com.google.crypto.tink.shaded.protobuf.a0_2

/** Kind 3: shows a download's percentage in the loading dialog's percentage text (a0_2.f). */
class ProgressRunnable(val percent: Int, val kind: Int, val owner: Any?) : Runnable {
    override fun run() {
        a0_2.f?.text = "$percent%"
    }
}
