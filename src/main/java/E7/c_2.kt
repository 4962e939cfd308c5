package E7

import android.webkit.WebView
import space.story.saver.video.downloader.PrivacyPolicyActivity

/** The app's one-argument callbacks, merged by R8; kind picks the owner and action. */
class c_2(val owner: Any, val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            // privacy policy: the page is loaded again once the network is back
            5 -> if (value == true) ((owner as PrivacyPolicyActivity).binding.webView as WebView).reload()
        }
        return Unit
    }
}
