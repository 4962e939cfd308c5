/*
 * Builds a new WebView for one URL with JavaScript, DOM storage and autoplay enabled, cache and
 * cookies cleared, and a chosen user agent, then attaches CustomWebViewClient and starts the load.
 */
package space.story.saver.video.downloader.helperClasses

import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import java.util.Random
import kotlin.jvm.internal.Ref

object WebViewLoader {

    fun load(url: String, activity: FragmentActivity) {
        val view = WebView(activity)
        view.clearCache(true)
        CookieManager.getInstance().setAcceptThirdPartyCookies(view, true)
        view.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        CookieSyncManager.createInstance(activity)
        // Removing all cookies means each load starts without a stored session.
        CookieManager.getInstance().removeAllCookie()
        view.settings.javaScriptEnabled = true
        view.settings.allowFileAccess
        view.settings.javaScriptCanOpenWindowsAutomatically = true
        view.settings.domStorageEnabled = true
        view.settings.allowUniversalAccessFromFileURLs = false
        view.settings.mediaPlaybackRequiresUserGesture = false
        // Pick a random user agent, falling back to a fixed one on failure
        try {
            // nextInt(4) yields 0 to 3, so only the first four agents are used, and a shorter list
            // can throw here and take the catch.
            view.settings.userAgentString =  ContentContainer.userAgents[Random().nextInt(4)]
        } catch (e: Exception) {
            view.settings.userAgentString =
                "Mozilla/5.0 (Linux; Android 10;TXY567) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/8399.0.9993.96 Mobile Safari/599.36"
        }
        view.settings.setSupportMultipleWindows(true)
        // Each load gets a fresh flag, false by default, that it shares with the client.
        val isScriptHandled = Ref.BooleanRef()
        view.webViewClient = CustomWebViewClient(isScriptHandled, activity)
        view.loadUrl(url)
    }
}
