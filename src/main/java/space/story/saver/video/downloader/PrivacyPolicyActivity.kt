/*
 * Shows a web page in a WebView that sits inside a pull-to-refresh layout, with a progress bar
 * beside it. onCreate inflates the layout, checks the three child views in turn and builds the
 * binding from them before setting the content view. Only then does it attach the refresh
 * listener, the WebView settings and the two clients. Network state is tracked through a
 * NetworkStateLiveData created for this activity.
 */
package space.story.saver.video.downloader

import E7.c_2
import android.os.Bundle
import android.support.v4.media.session.b_2
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.callbacks.LanguageBinding
import app.listeners.ListenerAdapter

class PrivacyPolicyActivity : AppCompatActivity() {

    lateinit var binding: LanguageBinding
    lateinit var connectionLiveData: NetworkStateLiveData
    val callback = c_2(this, 5)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = getLayoutInflater().inflate(R.layout.activity_privacy_policy, null, false)

        // id always holds the ID of the view being checked. When a lookup comes back null, the
        // throw below names that exact view. The order is refresh layout, then web view, then
        // progress bar.
        var id = R.id.swipeRefresh

        val layout = b_2.j(view, id) as SwipeRefreshLayout?
        if (layout != null) {
            id = R.id.web_view
            val webView = b_2.j(view, id) as WebView?
            if (webView != null) {
                id = R.id.webviewProgress
                val progressBar = b_2.j(view, id) as ProgressBar?
                if (progressBar != null) {
                    val root = view as LinearLayout
                    binding = LanguageBinding(root, layout, webView, progressBar, 14)
                    // The binding has to exist before this line, because every later step reaches
                    // the views through it.
                    setContentView(root)
                    connectionLiveData = NetworkStateLiveData(this)

                    (binding.b as SwipeRefreshLayout).setOnRefreshListener(ListenerAdapter(this, 7))

                    val webSettings = (binding.c as WebView).settings
                    webSettings.loadsImagesAutomatically = true
                    webSettings.javaScriptEnabled = true
                    (binding.c as WebView).scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
                    (binding.c as WebView).setLayerType(View.LAYER_TYPE_HARDWARE, null)
                    (binding.c as WebView).loadUrl("https://app-policies.example/privacy-policy.html")
                    webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
                    (binding.c as WebView).webChromeClient = CustomWebChromeClient(this, 0)
                    (binding.c as WebView).webViewClient = BrowserWebViewClient(this, 1)
                    // Returning here keeps the success path away from the throw; a null lookup at
                    // any step falls through to it instead.
                    return
                }
            }
        }

        // The thrown message uses the resource name for the ID that failed, so a missing progress
        // bar is reported by its own name and not by the refresh layout's.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))

    }

}
