package scraper

import android.app.Activity
import android.os.Handler
import android.webkit.WebView
import space.story.saver.video.downloader.helperClasses.EvaluateScrapeRunnable
import kotlin.jvm.internal.Ref

/**
 * Reads the page's links (EvaluateScrapeRunnable) and looks again every 2000 ms until the parser
 * has reported (done) and cleared the handler.
 */
class DelayedScrapeRunnable(
    private val activity: Activity,
    private val handler: Handler,
    private val webView: WebView,
    private val image_urls: ArrayList<String>,
    private val video_urls: ArrayList<String>,
    private val done: Ref.BooleanRef
) : Runnable {
    override fun run() {
        if (done.element || activity.isFinishing) return
        EvaluateScrapeRunnable(webView, image_urls, video_urls, done, handler).run()
        handler.postDelayed(this, 2000)
    }
}
