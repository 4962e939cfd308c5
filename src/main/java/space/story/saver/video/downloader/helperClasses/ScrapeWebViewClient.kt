/*
 * Drives the scrape page. When a page finishes loading, it fills the first input with the text,
 * clicks the third button and hands over to ScrapeResultCallback. Load errors report failure
 * through MediaUtils.callback. Every link navigation is loaded in the same WebView, so the client
 * keeps handling it.
 */
package space.story.saver.video.downloader.helperClasses

import android.app.Activity
import android.os.Handler
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.common.MediaUtils
import org.json.JSONObject
import java.io.ByteArrayInputStream
import kotlin.jvm.internal.Ref

class ScrapeWebViewClient(
    private val input_text:String,
    private val webView:WebView,
    private val activity:Activity,
    private val handler:Handler,
    private val image_urls:ArrayList<String>,
    private val video_urls:ArrayList<String>,
    private val done:Ref.BooleanRef
):WebViewClient() {

    /**
     * Runs after every finished page load, including loads this client starts itself, so the fill,
     * click and delayed scrape repeat for each one.
     */
    override fun onPageFinished(webView: WebView, url: String?) {
        super.onPageFinished(webView, url)
        try {
            // JSONObject.quote escapes the input into a quoted JavaScript string literal, so
            // quotes or backslashes in the text cannot break the script.
            val js = "javascript:(function() { var ell = document.getElementsByTagName('input');ell[0].value =${JSONObject.quote(input_text)};var bbb = document.getElementsByTagName('button');bbb[2].click();})();"
            this.webView.evaluateJavascript(js,ScrapeResultCallback(activity,handler,this.webView,image_urls,video_urls,done))
        }catch (e:Exception){
            MediaUtils.callback.zip(false, arrayListOf<String>())
        }

    }

    @Suppress("DEPRECATION")
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?
    ){
        super.onReceivedError(view, errorCode, description, failingUrl)
        MediaUtils.callback.zip(false, arrayListOf<String>())
    }

    // requests to google and facebook get an empty response
    @Suppress("DEPRECATION")
    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        // A null url throws here because of the !!.
        if (url?.contains("google")!!||url.contains("facebook")) {
            return WebResourceResponse("text/plain", "UTF-8", ByteArrayInputStream("".toByteArray()))
        }
        return super.shouldInterceptRequest(view, url)
    }

    /**
     * Loads the URL in the given WebView and returns true, so navigation never leaves for an
     * external browser. A null url throws.
     */
    override fun shouldOverrideUrlLoading(webView1: WebView, url: String?): Boolean {
        webView1.loadUrl(url!!)
        return true
    }


}
