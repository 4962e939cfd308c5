/*
 * Receives the result of the fill-and-click script but ignores its value, named accessToken here.
 * It schedules DelayedScrapeRunnable on the handler two seconds later, passing the same shared
 * lists and done flag. If posting throws, it reports failure through MediaUtils.callback with an
 * empty list.
 */
package space.story.saver.video.downloader.helperClasses

import android.app.Activity
import android.os.Handler
import android.webkit.ValueCallback
import android.webkit.WebView
import app.common.MediaUtils
import kotlin.jvm.internal.Ref
import scraper.DelayedScrapeRunnable

class ScrapeResultCallback(private val activity:Activity,private val handler:Handler,private val webView:WebView,private val image_urls:ArrayList<String>,private val video_urls:ArrayList<String>,private val done:Ref.BooleanRef) :ValueCallback<String>{


    override fun onReceiveValue(accessToken: String?) {
        try {
            handler.postDelayed(DelayedScrapeRunnable(activity,handler,webView,image_urls,video_urls,done), 2000)
        }catch (e:Exception){
            MediaUtils.callback.zip(false, arrayListOf<String>())
        }

    }
}
