package viewbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.github.ksoichiro.android.observablescrollview.ObservableWebView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textview.MaterialTextView
import space.story.saver.video.downloader.R

/**
 * View bindings merged under one name: the feedback screen (layout a_feedback, inflate(inflater))
 * and the browser page (layout fragment_web_login, inflate(inflater, container, attach)). A view is
 * looked up when first used, so each layout carries only its own.
 * (Area A's feedback binding with the browser page's views added by area B.)
 */
class LoginBinding(val root: View) {
    val toolbar: MaterialToolbar by lazy { root.findViewById(R.id.toolbar) }
    val txtVerySlow: MaterialTextView by lazy { root.findViewById(R.id.txtVerySlow) }
    val txtNoResource: MaterialTextView by lazy { root.findViewById(R.id.txtNoResource) }
    val txtNoCopyLink: MaterialTextView by lazy { root.findViewById(R.id.txtNoCopyLink) }
    val txtDownloadFailed: MaterialTextView by lazy { root.findViewById(R.id.txtDownloadFailed) }
    val txtTooAds: MaterialTextView by lazy { root.findViewById(R.id.txtTooAds) }
    val txtNotBrowseVideo: MaterialTextView by lazy { root.findViewById(R.id.txtNotBrowseVideo) }
    val txtAppCrash: MaterialTextView by lazy { root.findViewById(R.id.txtAppCrash) }
    val editText: EditText by lazy { root.findViewById(R.id.editText) }
    val button: View by lazy { root.findViewById(R.id.button) }

    val webView: ObservableWebView by lazy { root.findViewById(R.id.webView) }
    val refreshLayout: SwipeRefreshLayout by lazy { root.findViewById(R.id.refreshLayout) }
    val progressBar: ProgressBar by lazy { root.findViewById(R.id.progressBar) }
    val loadingLayout: View by lazy { root.findViewById(R.id.loadingLayout) }
    val scrollView: View by lazy { root.findViewById(R.id.scrollView) }
    val loginForm: View by lazy { root.findViewById(R.id.loginForm) }
    val loginButton: View by lazy { root.findViewById(R.id.loginButton) }
    val skipText: TextView by lazy { root.findViewById(R.id.skipText) }

    /** The page's download button, shown when the page offers a download. */
    val downloadIcon: AppCompatImageView by lazy { root.findViewById(R.id.downloadIcon) }

    /** The container a page's full-screen video is shown in. */
    val fullscreenContainer: FrameLayout by lazy { root.findViewById(R.id.fullscreenContainer) }
    val swipeRefresh: SwipeRefreshLayout get() = refreshLayout

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LoginBinding =
            LoginBinding(inflater.inflate(R.layout.a_feedback, null, false))

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LoginBinding =
            LoginBinding(inflater.inflate(R.layout.fragment_web_login, parent, attachToParent))
    }
}
