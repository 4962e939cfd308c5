/*
 * Resolves a copied link by its type and starts saving it, after first showing a loading dialog on
 * the fragment. The rest runs on the IO dispatcher. Instagram links go to InstagramDownloader.
 * Facebook links are fetched and scanned for Open Graph meta tags, which become a saved post, a
 * dialog and a queued download. Any other link has its card view and handler parked in
 * DownloadState and is loaded by WebViewLoader on the main dispatcher. Because the dialog is shown
 * before the switch to IO, execute must be called from a coroutine on the main thread.
 */
package space.story.saver.video.downloader.fragment

import android.content.Context
import androidx.lifecycle.lifecycleScope
import com.luck.picture.lib.thread.PictureThreadUtils
import contracts.ResultCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import space.story.saver.video.downloader.AppUtils
import space.story.saver.video.downloader.R
import space.story.saver.video.downloader.helperClasses.DownloadState
import space.story.saver.video.downloader.helperClasses.InstagramDownloader
import space.story.saver.video.downloader.helperClasses.MediaHelper
import space.story.saver.video.downloader.helperClasses.WebViewLoader
import tasks.MainThreadTask
import app.util.CommonUtils
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

class ShowProgressCoroutine(
    private val fragment: HomeFragment,
    private val urlType: String,
    private val copiedUrl: String
) {
    /**
     * Suspends until the IO block has finished. The dialog is shown here, but nothing in this
     * method dismisses it.
     */
    suspend fun execute() {
        val activity = fragment.requireActivity()
        // Each call replaces the fragment's mProgressDialog, so only the newest dialog stays
        // reachable through the fragment.
        fragment.mProgressDialog = AppUtils.createLoadingDialog(
            activity,
            fragment.getString(R.string.loading)
        )
        fragment.mProgressDialog.show()
        withContext(Dispatchers.IO) {
            val cardView = fragment.binding.cardView
            if (urlType == "Instagram") {
                InstagramDownloader.download(
                    copiedUrl,
                    fragment.requireActivity(),
                    cardView,
                    isDownloadAll = false
                )
            } else if (urlType == "Facebook") {
                val activity = fragment.requireActivity()
                val sharedPref = activity.applicationContext
                    .getSharedPreferences("MySharedPref", Context.MODE_PRIVATE)
                val cookie = sharedPref.getString("FbCookie", "")
                try {
                    val url = URL(copiedUrl)
                    val conn = url.openConnection() as HttpURLConnection
                    // The stored cookie is attached only when it holds "c_user" and the host is
                    // facebook.com or one of its subdomains. Any other host gets a request with no
                    // cookie.
                    if (cookie!!.contains("c_user") && isFacebookHost(url)) {
                        conn.setRequestProperty("Cookie", cookie)
                    }
                    conn.connect()
                    val inputStream = conn.inputStream
                    val br = BufferedReader(InputStreamReader(inputStream))
                    var line: String
                    var title = ""
                    var description = ""
                    var url1 = ""
                    var url2 = ""
                    var imageUrl = ""

                    // Reading stops at the first empty line. At end of stream readLine returns
                    // null, so the !! throws, and the catch below swallows the exception.
                    while (br.readLine().also { line = it }!!.isNotEmpty()) {
                        if (line.contains("<title>")) {
                            line.substring(line.indexOf("<title>"))
                        }
                        // Only lines carrying og:video:url or og:image trigger a save. The title,
                        // description and URLs persist across lines, so each matching line saves
                        // and enqueues with whatever values have been collected so far.
                        if (line.contains("og:video:url") || line.contains("og:image")) {
                            val data = ArrayList<String>()
                            if (line.contains("og:title")) {
                                var temp = line.substring(line.indexOf("og:title"))
                                // Each tag value is the text between the quote positions that
                                // CommonUtils.indexOfNthQuote returns for 1 and 2, counted from
                                // where the property name starts in the line.
                                val start = CommonUtils.indexOfNthQuote(1, temp)
                                val end = CommonUtils.indexOfNthQuote(2, temp)
                                title = temp.substring(start + 1, end)
                            }
                            if (line.contains("og:description")) {
                                var temp = line.substring(line.indexOf("og:description"))
                                val start = CommonUtils.indexOfNthQuote(1, temp)
                                val end = CommonUtils.indexOfNthQuote(2, temp)
                                description = temp.substring(start + 1, end)
                            }
                            if (line.contains("og:url")) {
                                var temp = line.substring(line.indexOf("og:url"))
                                val start = CommonUtils.indexOfNthQuote(1, temp)
                                val end = CommonUtils.indexOfNthQuote(2, temp)
                                url1 = temp.substring(start + 1, end)
                            }
                            if (line.contains("og:video:url")) {
                                var temp = line.substring(line.indexOf("og:video:url"))
                                val start = CommonUtils.indexOfNthQuote(1, temp)
                                val end = CommonUtils.indexOfNthQuote(2, temp)
                                url2 = temp.substring(start + 1, end)
                                // Removing "amp;" turns each "&amp;" in the link's query string
                                // back into "&".
                                if (url2.contains("amp;")) {
                                    url2 = url2.replace("amp;", "")
                                }
                            }
                            if (line.contains("og:image")) {
                                var temp = line.substring(line.indexOf("og:image"))
                                val start = CommonUtils.indexOfNthQuote(1, temp)
                                val end = CommonUtils.indexOfNthQuote(2, temp)
                                imageUrl = temp.substring(start + 1, end)
                                // Image links get the same "&amp;" cleanup as video links.
                                if (imageUrl.contains("amp;")) {
                                    imageUrl = imageUrl.replace("amp;", "")
                                }
                            }
                            // Strip HTML entities from the title
                            run {
                                var startIndex: Int
                                var endIndex: Int
                                // Each pass deletes from the first "&" through the next ";", e.g.
                                // "Hi &#039;there" becomes "Hi there", and repeats while "&#"
                                // remains.
                                do {
                                    startIndex = title.indexOf("&")
                                    endIndex = title.indexOf(";", startIndex)
                                    // When the title has no "&", indexOf returns -1 and delete
                                    // throws. The catch prints the error, and the loop then ends
                                    // because no "&#" remains. An empty title takes this path too.
                                    try {
                                        title = StringBuilder(title).delete(startIndex, endIndex + 1).toString()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                } while (title.contains("&#"))
                            }
                            // Whole epoch seconds, reduced modulo Integer.MAX_VALUE so the value
                            // fits an Int. It serves as the record id and names the file, e.g.
                            // 123456 gives "Video_123456.mp4".
                            val service = (System.currentTimeMillis() / 1000L % Integer.MAX_VALUE).toInt()
                            // The list layout is positional: 0 id, 1 title, 2 description, 3 page
                            // link, 4 media link, 5 file name, 6 image link. The dialog, savePost
                            // and enqueueDownload calls below read these indices.
                            data.add(service.toString())
                            data.add(title.ifEmpty { "Facebook Post" })
                            data.add(description)
                            // If there is no og:url, the copied link stands in as the page link.
                            data.add(if (url1.isEmpty()) copiedUrl else url1)
                            // A video link is preferred. Without one, the image link becomes both
                            // the media and the thumbnail, and the file gets a .jpg name.
                            if (url2.isNotEmpty()) {
                                data.add(url2)
                                data.add("Video_$service.mp4")
                            } else {
                                data.add(imageUrl)
                                data.add("Image_$service.jpg")
                            }
                            data.add(imageUrl)
                            CommonUtils.showDownloadDialog(
                                activity, data[6], data[1], data[5],
                                data[2], data[4], cardView
                            )
                            MediaHelper.savePost(
                                activity.applicationContext, data[0], "", data[1], data[1],
                                "", data[2], data[3], data[4], data[6], data[5]
                            )
                            // Queues the media link (index 4) for download under the generated
                            // file name (index 5).
                            CommonUtils.enqueueDownload(
                                data[4], data[5], activity, ResultCallback(activity, 13)
                            )
                        }
                    }
                } catch (e: Exception) {
                    // Failed to process Facebook link
                }
            } else {
                val activity = fragment.requireActivity()
                val callback = ActionHandler(fragment, 3)
                // Both values go on the shared DownloadState object before the load starts, so
                // they are already set when WebViewLoader.load runs.
                DownloadState.cardView = cardView
                DownloadState.handler = callback
                try {
                    // WebView work must happen on the main thread, so the load is launched on
                    // Dispatchers.Main. launch returns at once, which means the catch covers only
                    // failures in launching and not exceptions thrown inside load.
                    activity.lifecycleScope.launch(Dispatchers.Main) {
                        WebViewLoader.load(copiedUrl, activity)
                    }
                } catch (ignored: Exception) {
                    // If launching fails, a MainThreadTask is posted to the UI thread instead.
                    PictureThreadUtils.runOnUiThread(MainThreadTask(4))
                }
            }
        }
    }

    /**
     * Matches the host case-insensitively, either exactly or as a subdomain. For example,
     * "m.facebook.com" matches, while "notfacebook.com" and "facebook.com.example" do not. A URL
     * with no host returns false.
     */
    private fun isFacebookHost(url: URL): Boolean {
        val host = url.host?.lowercase() ?: return false
        return host == "facebook.com" || host.endsWith(".facebook.com")
    }
}
