/*
 * Runs a script in the WebView that joins every anchor's href with "@_@" and drops the trailing
 * separator. The resulting string goes to ScrapeResultParser together with the shared URL lists,
 * the done flag and the handler.
 */
package space.story.saver.video.downloader.helperClasses

import android.os.Handler
import android.webkit.WebView
import kotlin.jvm.internal.Ref

class EvaluateScrapeRunnable(private val webView:WebView,private val image_urls:ArrayList<String>,private val video_urls:ArrayList<String>,private val done:Ref.BooleanRef,private val handler:Handler) :Runnable{
    override fun run() {
        webView.evaluateJavascript("(function() { var text='';var aaa = document.getElementsByTagName('a');for (var i = 0; i < aaa.length; i++) {  text += aaa[i].getAttribute('href')+'@_@';}var withoutLast3 = text.slice(0, -3);return withoutLast3+''; })();",
            ScrapeResultParser(webView,image_urls,video_urls,done,handler))
    }
}
