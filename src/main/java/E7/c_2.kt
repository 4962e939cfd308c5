package E7

import android.view.View
import android.webkit.WebView
import space.story.saver.video.downloader.PrivacyPolicyActivity
import space.story.saver.video.downloader.SavedGalleryActivity

/** The app's one-argument callbacks, merged by R8; kind picks the owner and action. */
class c_2(val owner: Any, val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            // privacy policy: the page is loaded again once the network is back
            5 -> if (value == true) ((owner as PrivacyPolicyActivity).binding.webView as WebView).reload()
            // saved gallery: the files of Downloads/<app name>/ fill the grid; none shows the empty text
            6 -> {
                val activity = owner as SavedGalleryActivity
                val files = value as List<*>
                activity.adapter.items = ArrayList<Any>(files.filterNotNull())
                activity.adapter.notifyDataSetChanged()
                (activity.binding.b as View).visibility = if (files.isEmpty()) View.VISIBLE else View.GONE
            }
        }
        return Unit
    }
}
