/*
 * Runs one of several unrelated jobs chosen by taskType, with target and argument cast to whatever
 * that job needs. Callers must pair each type with matching objects, because every branch casts
 * without checking, and a mismatch throws ClassCastException when the runnable executes. Types 0
 * to 3 touch toasts, WebView or activities, which Android requires on the main thread. Type 1
 * starts an asynchronous page load whose outcome is handled by ScrapeWebViewClient, not here, so
 * run returns before any result exists.
 */
package space.story.saver.video.downloader.helperClasses

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.util.Log
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebSettings
import android.webkit.WebView

import com.sangcomz.fishbun.ui.detail.ui.DetailImageActivity

import app.common.MediaUtils
import y7.D

import java.io.File
import java.util.ArrayList
import java.util.Random

import space.story.saver.video.downloader.imageeditor.ImageEditActivity
import space.story.saver.video.downloader.imageeditor.ImageViewActivity
import space.story.saver.video.downloader.R


class TaskRunnable(
    @JvmField val target: Any?,
    @JvmField val taskType: Int,
    @JvmField val argument: Any?
) : Runnable {
    override fun run() {
        when (taskType) {
            0 -> {
                val context = target as Context
                // The callback always receives false here; this branch only reports a failed
                // download.
                val callback = argument as (Boolean) -> Unit
                MediaHelper.showToast(context, context.getString(R.string.download_failed_try_again))
                callback(false)
            }

            1 -> {
                val activity = target as Activity
                val url = argument as String
                try {
                    // Builds a WebView that is not placed in any layout, so it works only as a
                    // background page loader.
                    val webView = WebView(activity)
                    webView.clearCache(true)
                    val mCookieManager = CookieManager.getInstance()
                    mCookieManager.setAcceptThirdPartyCookies(webView, true)
                    mCookieManager.setAcceptCookie(true)
                    mCookieManager.acceptCookie()
                    webView.clearFormData()
                    webView.settings.setSaveFormData(true)
                    val agents = ContentContainer.userAgents
                    val random = Random()
                    val bound = 2
                    // nextInt(2) yields only 0 or 1, so just the first two entries of
                    // ContentContainer.userAgents are ever used, and that list needs at least two
                    // entries.
                    val gennumberis = random.nextInt(bound)
                    Log.d("getRandomNumberTAG", "bound = $bound gennumberis = $gennumberis")
                    val nextInt = gennumberis
                    webView.settings.setUserAgentString(agents[nextInt])
                    webView.settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
                    webView.getSettings().setAllowFileAccess(true)
                    webView.getSettings().setJavaScriptEnabled(true)
                    webView.getSettings().setDefaultTextEncodingName("UTF-8")
                    webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK)
                    webView.getSettings().setDatabaseEnabled(true)
                    webView.getSettings().setBuiltInZoomControls(false)
                    webView.getSettings().setSupportZoom(true)
                    webView.getSettings().setUseWideViewPort(true)
                    webView.getSettings().setDomStorageEnabled(true)
                    webView.getSettings().setLoadWithOverviewMode(true)
                    webView.getSettings().setLoadsImagesAutomatically(true)
                    webView.getSettings().setBlockNetworkImage(false)
                    webView.getSettings().setBlockNetworkLoads(false)
                    webView.getSettings().setDefaultTextEncodingName("UTF-8")
                    // The flag, the Handler and the two empty lists are passed into the client,
                    // which reads and updates them while the page loads.
                    val resultRef = kotlin.jvm.internal.Ref.BooleanRef()
                    // The no-argument Handler binds to the current thread's Looper, so this branch
                    // fails on a thread that has none.
                    val timer = Handler()
                    // Cookies are cleared after cookies were enabled, so the load starts with none
                    // stored.
                    CookieManager.getInstance().removeAllCookie()
                    webView.setWebViewClient(
                        ScrapeWebViewClient(
                            url,
                            webView,
                            activity,
                            timer,
                            ArrayList(),
                            ArrayList(),
                            resultRef
                        )
                    )
                    CookieSyncManager.createInstance(activity)
                    // A fixed page is loaded; the requested url goes only to the client.
                    webView.loadUrl("https://snapinsta.app/")
                } catch (e: java.lang.Exception) {
                    // On any setup failure the shared callback receives false and an empty list.
                    MediaUtils.callback.zip(false, ArrayList<String>())
                }
            }

            2 -> {
                val activity = target as ImageEditActivity
                val file = argument as File
                // The dialog is dismissed before the activity finishes, so its window is not left
                // attached to a destroyed activity.
                if (activity.alertDialog.isShowing) {
                    activity.alertDialog.dismiss()
                }
                activity.startActivity(
                    Intent(activity, ImageViewActivity::class.java)
                        .putExtra("path", file.absolutePath)
                        .putExtra("showDialog", false)
                )
                // Finishing removes the editor from the back stack, so going back from the viewer
                // does not return to it.
                activity.finish()
            }

            3 -> {
                val activity = target as DetailImageActivity
                val text = argument as String
                // The safe call means the text is dropped when d is null.
                activity.d?.setText(text)
            }

            else -> {
                (target as kotlinx.coroutines.CancellableContinuation<Unit>).D(argument as kotlinx.coroutines.android.HandlerDispatcher)
            }
        }
    }
}
