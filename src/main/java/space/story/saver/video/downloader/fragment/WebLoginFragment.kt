/*
 * Hosts a WebView where the user signs in to Facebook or Instagram, chosen by
 * AppUtils.getDownloadFor(). It also holds static helpers that turn a JSON description of a post
 * into a download. onCreateView sets up the WebView, picks the first page to load, and wires the
 * skip link, pull-to-refresh, login button, scroll forwarding and back-key handling. It also
 * registers JsBridge as the BtnData JavaScript object, which the login button's script calls with
 * a profile id. downloadFromJson starts the file download, then records the post in AppDatabase
 * once a real download id arrives, unless a record for its copy URL already exists.
 */
package space.story.saver.video.downloader.fragment

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Paint
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import viewbinding.LoginBinding
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks
import com.github.ksoichiro.android.observablescrollview.ScrollState
import com.google.android.material.internal.B_2
import common.CommonFly
import data.AppDatabase
import app.data.insert.DownloadedData
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import space.story.saver.video.downloader.AppUtils
import space.story.saver.video.downloader.BrowserWebViewClient
import space.story.saver.video.downloader.CustomWebChromeClient
import space.story.saver.video.downloader.MyApplication
import space.story.saver.video.downloader.R
import space.story.saver.video.downloader.helperClasses.ApiKeys
import space.story.saver.video.downloader.helperClasses.DownloadCompletionListener
import space.story.saver.video.downloader.helperClasses.MediaHelper
import java.util.Date

/**
 * binding and sharedPreferences are lateinit and set in onCreateView. The companion helpers that
 * read them must therefore run only after the view has been created.
 */
class WebLoginFragment : Fragment() {

    companion object {
        /**
         * Shared by every instance. When set, it receives each scroll change of the WebView; when
         * null, scroll events are dropped.
         */
        var scrollCallbacks: B_2? = null

        /**
         * Shows a downloading toast, then reveals the activity's bubble view and slides it in one
         * 1.5-second animation. The fragment must be attached and its view created, because it
         * reads sharedPreferences.
         */
        fun animateOut(fragment: WebLoginFragment) {
            ApiKeys.apiKey
            MediaHelper.showCustomToast(
                Toast(fragment.requireContext()),
                fragment.getString(R.string.downloading_video),
                fragment.requireActivity()
            )

            val bubble = fragment.requireActivity().findViewById<AppCompatImageView>(R.id.bubble)
            bubble.visibility = View.VISIBLE

            // The defaults of 720 and 1280 apply when finalX or finalY were never stored, so the
            // bubble then moves 720 px left and 1280 px up.
            val screenWidth = fragment.sharedPreferences.getInt("finalX", 720)
            val screenHeight = fragment.sharedPreferences.getInt("finalY", 1280)

            // Move the bubble up and to the left by the stored offsets
            val translateXAnimation = ObjectAnimator.ofFloat(bubble, "translationX", 0f, -(screenWidth).toFloat())
            val translateYAnimation = ObjectAnimator.ofFloat(bubble, "translationY", 0f, -(screenHeight).toFloat())

            // repeatCount 0 plays each translation once. Both run together under the set's shared
            // 1500 ms duration, which overrides their own.
            translateXAnimation.repeatCount = 0
            translateYAnimation.repeatCount = 0

            val animatorSet = AnimatorSet()
            animatorSet.duration = 1500L
            animatorSet.playTogether(translateXAnimation, translateYAnimation)
            animatorSet.start()
        }

        /**
         * Counts downloads in the ttlDown preference and shows an interstitial ad at fixed
         * milestones.
         */
        fun countDownloadAndPrompt(fragment: WebLoginFragment) {
            val app = MyApplication.instance2
            // The stored count is read, incremented and written back before the check. A stored 2
            // therefore becomes 3 and triggers the prompt, and from 10 onward no prompt appears
            // again.
            val totalDownloads = CommonFly.getPreferences().getInt("ttlDown", 0) + 1

            CommonFly.getPreferences().edit { putInt("ttlDown", totalDownloads) }

            // Prompt only on the 3rd, 6th and 9th download
            if (CommonFly.getPreferences().getInt("ttlDown", 0) == 3 ||
                CommonFly.getPreferences().getInt("ttlDown", 0) == 6 ||
                CommonFly.getPreferences().getInt("ttlDown", 0) == 9
            ) {
                AppUtils.downloadDirectory
                AppUtils.showInterstitialAd(fragment.requireActivity())
            }
        }

        /**
         * Parses a post description and downloads its media. Any failure, such as a missing key or
         * malformed JSON, is caught and reported with the invalid-JSON toast, and no database work
         * happens in that case.
         */
        fun downloadFromJson(fragment: WebLoginFragment, jsonString: String) {
            try {
                val jsonObject = JSONObject(jsonString)

                val positionURl = jsonObject.getString("namePrefix")
                val thumbnaiil = jsonObject.getString("thumbnail")
                val urlCopy = jsonObject.getString("copyurl")
                val bodyText = jsonObject.getString("textcontent")
                val dpURL = jsonObject.getString("profile")
                // An empty name falls back to Facebook Post, which is later stored as both name
                // and username.
                val profileName = jsonObject.getString("name").let { if (it == "") "Facebook Post" else it }

                val isVideo = jsonObject.getBoolean("isVideo")

                var videoURl: String
                var fullFilePath: String?

                val current = Date().time / 1000
                val remainder = (current % Integer.MAX_VALUE).toInt()

                if (isVideo) {
                    videoURl = jsonObject.getString("url")
                    fullFilePath = "Video_$remainder.mp4"
                } else {
                    videoURl = jsonObject.getString("url")
                    fullFilePath = "Image_$remainder.jpg"
                }

                var vIURl = ApiKeys.apiKey
                val appContext = fragment.requireContext().applicationContext

                // The application context is captured before the download starts. The completion
                // work therefore does not use the fragment, and GlobalScope moves the database
                // calls off the calling thread.
                MediaHelper.downloadFile(videoURl, fullFilePath!!, fragment.requireContext(), object : DownloadCompletionListener {
                    override fun onDownloadComplete(downloadID: Long, path: String) {

                        GlobalScope.launch {
                            // An id of -1 is treated as still downloading, so only a message is
                            // printed and nothing is recorded.
                            if (downloadID == -1L) {
                                println("Downloading...")
                            } else {
                                var mPostIds: String?
                                val downloadItem = AppDatabase.getInstance(appContext)
                                    .mediaDao()
                                    .getDownloadItem(urlCopy)

                                // urlCopy acts as the post key. A record is inserted only when
                                // getDownloadItem finds none for it, so downloading the same post
                                // again leaves a single row.
                                mPostIds = if (downloadItem == null) {
                                    null
                                } else {
                                    "$downloadID"
                                }

                                if (mPostIds == null) {
                                    val downloadData = DownloadedData()
                                    downloadData.postId = urlCopy;
                                    downloadData.mediaUrl = videoURl;
                                    downloadData.mediaThumb = thumbnaiil;
                                    downloadData.mediaSaved = fullFilePath;
                                    downloadData.name = profileName;
                                    downloadData.username = profileName;
                                    downloadData.profilePic = dpURL;
                                    downloadData.mediaCaption = bodyText;
                                    AppDatabase.getInstance(appContext).mediaDao().insert(downloadData)
                                    mPostIds = downloadID.toString()
                                }
                            }
                        }
                    }
                })

                // This toast is shown right after the download is requested, not when it
                // completes.
                MediaHelper.showCustomToast(
                    Toast(fragment.requireContext()),
                    fragment.getString(R.string.downloading_video),
                    fragment.requireActivity()
                )
            } catch (e: Throwable) {
                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.invalid_json), Toast.LENGTH_SHORT).show()
            }
        }
    }

    lateinit var binding: LoginBinding

    /**
     * Backed by MySharedPref. It holds the login cookie checked in onCreateView and the bubble
     * offsets read by animateOut.
     */
    lateinit var sharedPreferences: SharedPreferences

    var rootView: View? = null
    var customViewCallback: WebChromeClient.CustomViewCallback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LoginBinding.inflate(inflater, container, false)

        sharedPreferences = requireContext().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE)

        binding.webView.settings.loadsImagesAutomatically = true
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        binding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        binding.skipText.paintFlags = binding.skipText.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        // Skipping hides the intro scroll view and loads the platform's home page instead of its
        // login page. For any other getDownloadFor value nothing loads, and the spinner stays
        // visible.
        binding.skipText.setOnClickListener {
            binding.progressBar.visibility = View.VISIBLE

            binding.loadingLayout.visibility = View.VISIBLE

            binding.scrollView.visibility = View.GONE

            if (AppUtils.getDownloadFor() == "facebook") {
                loadPage("https://m.facebook.com")
            } else if (AppUtils.getDownloadFor() == "instagram") {
                loadPage("https://www.instagram.com")
            }
        }

        val downloadFor = AppUtils.getDownloadFor()
        if (downloadFor == "facebook") {
            loadPage("https://www.facebook.com/login/")
        } else if (downloadFor == "instagram") {
            // A stored cookie containing ds_user_id sends the user straight to the login page.
            // Without it, the intro scroll view is shown and nothing loads until the skip link is
            // used.
            val cookie = sharedPreferences.getString("cookie", "")!!

            if (cookie.contains("ds_user_id")) {
                loadPage("https://www.instagram.com/accounts/login/")
            } else {
                binding.scrollView.visibility = View.VISIBLE

                binding.loadingLayout.visibility = View.GONE
            }
        }

        // The refresh spinner is cleared as soon as the reload is requested, not when the page
        // finishes loading.
        binding.refreshLayout.setOnRefreshListener {
            binding.webView.reload()
            binding.refreshLayout.isRefreshing = false
        }

        binding.webView.webViewClient = BrowserWebViewClient(this, 2)
        binding.webView.settings.userAgentString = CommonFly.getUpdateModel().userAgent

        // Exposes JsBridge to page scripts under the name BtnData, which the login button's script
        // calls.
        binding.webView.addJavascriptInterface(JsBridge(this), "BtnData")

        binding.loginButton.setOnClickListener {
            // The script looks for a link to /me or profile.php and passes the digits of the
            // second capturing group to BtnData.processHTML. If no link or match is found, nothing
            // is sent; the script's return value is ignored.
            binding.webView.evaluateJavascript(
                """
        (function() {
            const profileLink = document.querySelector('a[href*="/me"]') || document.querySelector('a[href*="/profile.php"]');
            if (profileLink) {
                const href = profileLink.getAttribute('href');
                const idMatch = href.match(/(\w+\.[\dA-Za-z]+\.|profile\.php\?id=)(\d+)/i);
                if (idMatch && idMatch.length > 1) {
                    const userId = idMatch[2]; // Retrieve the user ID, which is in the second capturing group now
                    BtnData.processHTML(userId);
                }
            }
        })();
            """.trimIndent()
            ) { result ->
            }
        }

        binding.webView.setScrollViewCallbacks(object : ObservableScrollViewCallbacks {
            override fun onScrollChanged(scrollY: Int, firstScroll: Boolean, dragging: Boolean) {
                scrollCallbacks?.onScrollChanged(scrollY, firstScroll, dragging)
            }

            override fun onDownMotionEvent() {

            }

            override fun onUpOrCancelMotionEvent(scrollState: ScrollState?) {

            }
        })

        binding.webView.webChromeClient = CustomWebChromeClient(this, 1)
        binding.webView.requestFocus()
        binding.webView.canGoBack()

        // Back is consumed only on key-down, and only when the WebView has history to return to.
        // Otherwise false lets the key pass on to other handlers.
        binding.webView.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_BACK -> {
                            if (binding.webView.canGoBack()) {
                                binding.webView.goBack()
                                return true
                            }
                        }
                    }
                }
                return false
            }
        })

        return binding.root
    }

    /**
     * Switches the screen to the loading state before requesting the URL. The intro scroll view is
     * hidden each time, whatever the caller had shown before.
     */
    fun loadPage(page: String) {
        binding.scrollView.visibility = View.GONE

        binding.loadingLayout.visibility = View.VISIBLE

        binding.progressBar.visibility = View.VISIBLE

        binding.webView.loadUrl(page)
    }

}
