/*
 * Runs a DispatchRunnable with the page, the shared load flag and the activity a fixed delay after
 * each page finishes, and asks the user before going past SSL errors.
 */
package space.story.saver.video.downloader.helperClasses

import android.app.Dialog
import android.net.http.SslError
import android.os.Handler
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import kotlin.jvm.internal.Ref
import app.events.DispatchRunnable
import space.story.saver.video.downloader.R

class CustomWebViewClient(
    val loadState: Ref.BooleanRef,
    val activity: FragmentActivity
) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        val webView = view
        // The no-argument Handler uses the calling UI thread's looper, so the runnable runs there
        // 12000 ms later; each finished page queues its own runnable.
        Handler().postDelayed(DispatchRunnable(webView, loadState, url, activity), 12000)
    }

    /**
     * The load stays paused until SslDialogListener acts on the handler, and the codes 0 and 1
     * tell the two buttons apart.
     */
    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        val builder = AlertDialog.Builder(activity)
        builder.setMessage(R.string.ssl_error_message)
        builder.setPositiveButton("continue", SslDialogListener(handler, 0))
        builder.setNegativeButton("cancel", SslDialogListener(handler, 1))
        val dialog: Dialog = builder.create()
        dialog.show()
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        view.loadUrl(url)
        return false
    }
}
