/*
 * Routes WebView chrome events by kind. Kind 0 casts target to PrivacyPolicyActivity and feeds
 * page-load progress into a ProgressBar. Kind 1 casts it to WebLoginFragment to grant geolocation
 * and run fullscreen custom views, and other kinds use the default WebChromeClient behaviour. Show
 * and hide share state through the fragment's rootView and customViewCallback: onShowCustomView
 * stores both and onHideCustomView consumes them, so a hide has effect only after a show.
 */
package space.story.saver.video.downloader

import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import space.story.saver.video.downloader.fragment.WebLoginFragment

/**
 * A target whose type does not match kind fails with ClassCastException in the first callback that
 * casts it.
 */
class CustomWebChromeClient(@JvmField val target: Any, @JvmField val kind: Int) : WebChromeClient() {
    override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback) {
        when (kind) {
            // The false third argument grants without retaining, so the choice is not remembered
            // for later prompts.
            1 -> {
                // Geolocation allowed by default
                callback.invoke(origin, true, false)
            }

            else -> super.onGeolocationPermissionsShowPrompt(origin, callback)
        }
    }

    override fun onHideCustomView() {
        when (kind) {
            1 -> {
                val fragment = target as WebLoginFragment
                val customView = fragment.rootView
                // A hide with no stored view does nothing, such as a second call after the first
                // has nulled rootView.
                if (customView != null) {
                    customView.visibility = View.GONE
                    (fragment.binding.fullscreenContainer as FrameLayout).removeView(fragment.rootView)
                    fragment.rootView = null
                    (fragment.binding.fullscreenContainer as FrameLayout).visibility = View.GONE
                    // Tells the WebView the fullscreen view is gone; this is skipped if no
                    // callback was stored.
                    fragment.customViewCallback?.onCustomViewHidden()
                    (fragment.binding.refreshLayout as SwipeRefreshLayout).isEnabled = true
                    if (fragment.activity != null) {
                        val actionBar: ActionBar? =
                            (fragment.activity as AppCompatActivity).getSupportActionBar()
                        if (actionBar != null) {
                            actionBar.show()
                        }
                    }
                }
            }

            else -> super.onHideCustomView()
        }
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        when (kind) {
            0 -> {
                val activity = target as PrivacyPolicyActivity
                (activity.binding.d as ProgressBar).visibility = View.VISIBLE
                (activity.binding.d as ProgressBar).progress = newProgress
            }
            else -> super.onProgressChanged(view, newProgress)
        }
    }

    override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
        when (kind) {
            1 -> {
                val fragment = target as WebLoginFragment
                fragment.customViewCallback = callback
                fragment.rootView = view
                (fragment.binding.fullscreenContainer as FrameLayout).addView(view, 0)
                (fragment.binding.fullscreenContainer as FrameLayout).visibility = View.VISIBLE
                (fragment.binding.fullscreenContainer as FrameLayout).bringToFront()
                if (fragment.activity != null) {
                    val actionBar: ActionBar? =
                        (fragment.activity as AppCompatActivity).getSupportActionBar()
                    if (actionBar != null) {
                        actionBar.hide()
                    }
                }
                (fragment.binding.refreshLayout as SwipeRefreshLayout).isEnabled = false
            }

            else -> super.onShowCustomView(view, callback)
        }
    }

}
