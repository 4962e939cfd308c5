/*
 * Parses the "@_@"-joined href string from the page. It keeps links whose token payload names a
 * .jpg/.png or .mp4 file. On the first call that finds any, it turns them into DownloadedData
 * items and reports them once through MediaUtils.callback. The lists and the done flag are shared
 * across repeated scrape attempts, so links found in earlier calls stay in them.
 */
package space.story.saver.video.downloader.helperClasses

import android.os.Handler
import android.util.Base64
import android.webkit.ValueCallback
import android.webkit.WebView
import app.common.MediaUtils
import app.data.insert.DownloadedData
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import java.util.regex.Pattern

class ScrapeResultParser(private val webView:WebView,
                         private val image_urls:ArrayList<String>,
                         private val video_urls:ArrayList<String>,
                         private val done:Ref.BooleanRef,
                         private val handler:Handler) :ValueCallback<String>{

    override fun onReceiveValue(se: String?) {
        // Clicks the third button on the page before the links are parsed. The callback only
        // receives the script's result, and an error inside the page script does not reach this
        // Kotlin code.
        webView.evaluateJavascript("javascript:(function() { var bbb = document.getElementsByTagName(\"button\");bbb[2].click();})();",CookieClearCallback(1) as ValueCallback<String>)
        // A null result throws here. With no anchors on the page, the string is empty and yields
        // one empty piece, which is skipped.
        for (s in se!!.split("@_@") ){
            if(s.contains("?token=") ){
                // Group 1 takes everything after "token=" up to the next "&". For example,
                // "x?token=aa.bb.cc&y=1" gives "aa.bb.cc".
                val pattern = Pattern.compile("[?&]token=([^&]+)")
                val matcher = pattern.matcher(s)
                val token = if (matcher.find()) {
                    matcher.group(1)
                } else {
                    null
                }
                // the token is a JWT whose payload carries the media url and file name
                val token2 = token?.split("\\.".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
                var urlAndFileName: Array<String>? = null
                if (token2?.size==3) {
                    urlAndFileName = try {
                        // The middle JWT part is the payload. It is decoded as URL-safe Base64 and
                        // parsed as JSON, and both "url" and "filename" must be present or
                        // getString throws.
                        val jwt = String(Base64.decode(token2[1], Base64.URL_SAFE)).let { JSONObject(it) }

                        arrayOf(jwt.getString("url"), jwt.getString("filename"))
                    }catch (e:Exception){
                        null
                    }

                }

                // urlAndFileName is null when the token is missing, has another part count, or its payload
                // fails to parse, and the link is then skipped.
                if (urlAndFileName == null) continue
                val url=urlAndFileName[0]
                val fileName=urlAndFileName[1]

                // Matches anywhere in the name, and image extensions are checked first. The whole
                // href s is stored, not the decoded url, and other extensions are dropped.
                if (fileName.contains(".jpg")||fileName.contains(".png")) {
                    image_urls.add(s)
                }else if(fileName.contains(".mp4")){
                    video_urls.add(s)
                }

            }

        }
        if(!done.element) {
            if (video_urls.size > 0 || image_urls.size > 0) {
                // Cancels every pending message and runnable on this handler, including queued
                // delayed scrapes. Setting done keeps any later call from reporting again.
                handler.removeCallbacksAndMessages(null)
                done.element=true
                if (video_urls.size > 0 || image_urls.size > 0) {
                    val postArrayList=ArrayList<DownloadedData>()

                    for (u in video_urls) {
                        // The millisecond time, plus the item's place in the list, is used for both
                        // ids and inside the file name. Videos come before images in the list.
                        val currentTimeMillis = System.currentTimeMillis() + postArrayList.size
                        // With a base of 1000 ms, the first item is named "User-___1000___-.mp4"
                        // and the next uses 1001 or later. The added list size keeps names
                        // distinct even within the same millisecond.
                        val post=InstagramDownloader.createMedia(currentTimeMillis.toString(),currentTimeMillis.toString(),"User","User",u,"",MediaUtils.postUrl,u,u,"${"User"}-___${currentTimeMillis}___-.mp4")
                        postArrayList.add(post)
                    }
                    for (u in image_urls) {
                        val currentTimeMillis = System.currentTimeMillis() + postArrayList.size
                        val post=InstagramDownloader.createMedia(currentTimeMillis.toString(),currentTimeMillis.toString(),"User","User",u,"",MediaUtils.postUrl,u,u,"${"User"}-___${currentTimeMillis}___-.png")
                        postArrayList.add(post)
                    }
                    MediaUtils.callback.zip(true, postArrayList)
                }
            }
        }

    }

}
