/*
 * Serves three screens through one WebViewClient, choosing each branch by kind: 0 is the login
 * activity, 1 the privacy policy activity, and other values the web login fragment (onPageStarted
 * only handles 2 itself). Each branch casts owner to its screen type, so an owner that does not
 * match its kind throws ClassCastException. A page load shows the progress bar and injects a
 * script when it starts, then hides the bar and saves the site's cookies when it finishes. Only
 * the login activity finishes itself on a completed sign-in; the fragment path also refreshes the
 * home screen.
 */
package space.story.saver.video.downloader

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.MaterialToolbar
import common.CommonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import space.story.saver.video.downloader.fragment.DelayedAction
import space.story.saver.video.downloader.fragment.HomeFragment
import space.story.saver.video.downloader.fragment.LikedPostsUiUpdater
import space.story.saver.video.downloader.fragment.WebLoginFragment
import space.story.saver.video.downloader.helperClasses.ApiKeys
import space.story.saver.video.downloader.helperClasses.MessageUtils

class BrowserWebViewClient(val owner: Any, val kind: Int) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        when (kind) {
        2 -> {
            super.onPageStarted(view, url, favicon)
            val fragment = owner as WebLoginFragment

            fragment.binding.progressBar.visibility = View.VISIBLE

            // Toolbar title
            if (fragment.activity != null && fragment.isAdded) {
                // requireActivity is reached only after the null and isAdded check, because it
                // throws once the fragment is detached.
                val toolbar = fragment.requireActivity().findViewById<MaterialToolbar>(R.id.main_toolbar)
                val viewPager = fragment.requireActivity().findViewById<ViewPager>(R.id.viewPager)

                // The title changes only while the pager shows index 1; a URL containing "login"
                // becomes the title itself, and any other URL gets the configured title.
                if (viewPager.currentItem == 1) {
                    if (url?.contains("login") == true)
                        toolbar.title = url
                    else
                        toolbar.title = CommonUtils.getUpdateModel().getToolbarTitle()
                }
            }

            // The "instagram" test runs first, so a URL that contains both site names gets
            // secondKey. The script is evaluated when loading starts, before onPageFinished reads
            // the cookies.
            if (!url.isNullOrEmpty()) {
                if (url.contains("instagram")) {
                    fragment.binding.webView.evaluateJavascript(ApiKeys.secondKey, null)
                } else if (url.contains("facebook")) {
                    fragment.binding.webView.evaluateJavascript(ApiKeys.apiKey, null)
                }
            }

            return
        }
        else -> {
            super.onPageStarted(view, url, favicon)
        }
    }
}

    override fun onPageFinished(view: WebView, url: String){
        when (kind) {
        0 -> {
            val activity = owner as LoginActivity
            super.onPageFinished(view, url)
            // getCookie returns one header-style string for the URL, or null when none is set,
            // which skips the whole check.
            val currentCookies = CookieManager.getInstance().getCookie(url)
            if (currentCookies != null) {
                // Login counts as done only on an instagram URL whose cookies include
                // "ds_user_id"; otherwise the activity stays open and the test runs again on the
                // next finished page.
                if (url.contains("instagram") && currentCookies.contains("ds_user_id")) {
                    // Store the cookie and finish with a successful result
                    val cookieKey = "cookie"
                    activity.sharedPreferences.edit().putString(cookieKey, currentCookies).apply()
                    activity.sharedPreferences.edit().putBoolean("loggedin", true).apply()
                    MessageUtils.showMessage(activity, activity.getString(R.string.login_successful))
                    // Sets a flag on the shared app instance, so screens that read it can tell
                    // that the login changed.
                    CommonUtils.getAppInstance().loginChanged = true
                    // The caller receives RESULT_OK with an empty Intent, because the cookie
                    // travels through shared preferences and not through the result.
                    activity.setResult(AppCompatActivity.RESULT_OK, Intent())
                    activity.finish()
                }
            }
            return
        }
        1 -> {
            super.onPageFinished(view, url)
            val activity = owner as PrivacyPolicyActivity
            activity.binding.pbWish.visibility = View.GONE
            activity.connectionLiveData.h(FunctionObserver(activity.callback))
        }
        else -> {
            super.onPageFinished(view, url)
            val fragment = owner as WebLoginFragment

            fragment.binding.progressBar.visibility = View.GONE

            // The cookie is saved after every finished instagram page, even one without
            // "ds_user_id", and each save replaces the previous value under "cookie".
            val currentCookies = CookieManager.getInstance().getCookie(url)
            if (currentCookies != null) {
                if (url.contains("instagram")){
                    val cookieKey = "cookie"
                    fragment.sharedPreferences.edit().putString(cookieKey, currentCookies)
                        .apply()

                    fragment.lifecycleScope.launch(Dispatchers.Main, block = { DelayedAction()() })

                    // scrollCallbacks is static; when it is null, no home screen update happens
                    // and only the cookie is saved.
                    val callbacks = WebLoginFragment.scrollCallbacks
                    if (currentCookies.contains(
                            "ds_user_id"
                        ) && callbacks != null) {
                        val downloadFor = AppUtils.getDownloadFor()
                        val homeFragment = callbacks.payload as HomeFragment
                        val sharedPreference = homeFragment.sharedPreferences
                        // apply() updates the in-memory preferences at once, so this read already
                        // sees the cookie written just above.
                        val cook = sharedPreference.getString("cookie", "")
                        val binding = homeFragment.binding
                        // The liked-posts loader starts only while its layout is still hidden, so
                        // later finished pages do not start it again once it is shown.
                        if (binding.likedPostsLayout.visibility == View.GONE && cook!!
                                .contains("ds_user_id") && downloadFor == "instagram" && CommonUtils.getUpdateModel().isLikedPostsEnabled()) {
                            homeFragment.lifecycleScope.launch(block = LikedPostsUiUpdater(homeFragment, null))
                        }
                        // Runs whenever the cookies include "ds_user_id" and callbacks exist,
                        // whether or not the liked-posts loader started.
                        homeFragment.updateCookieVisibility()

                    }


                }
                else if (url.contains("facebook")){
                    // Facebook cookies use their own key, so they never replace the instagram
                    // cookie.
                    val cookieKey = "FbCookie"
                    fragment.sharedPreferences.edit().putString(cookieKey, currentCookies)
                        .apply()
                }
            }
            return
        }
    }
}

    /**
     * For kinds 1 and 2 the same WebView loads every link and returns true, so navigation never
     * leaves the app; other kinds use the default handling.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        when (kind) {
            1 -> {
                view.loadUrl(url)
                return true
            }

            2 -> {
                view.loadUrl(url)
                return true
            }

            else -> return super.shouldOverrideUrlLoading(view, url)
        }
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        when (kind) {
            1 -> {
                super.onReceivedError(view, request, error)
                val activity = owner as PrivacyPolicyActivity
                // On a load error, the callback is registered through observe with the activity as
                // lifecycle owner.
                activity.connectionLiveData.observe(activity, FunctionObserver(activity.callback))
            }

            else -> super.onReceivedError(view, request, error)
        }
    }


}
