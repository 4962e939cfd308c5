/*
 * Takes JSON from page scripts in the login web view and routes it: a payload with downloadUrl
 * sets the download icon's click listener, an Instagram url is downloaded in the background, and
 * anything else goes to the fragment's JSON download path.
 */
package space.story.saver.video.downloader.fragment

import android.webkit.JavascriptInterface
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.click.TaggedClickListener
import org.json.JSONObject
import space.story.saver.video.downloader.helperClasses.InstagramDownloader

class JsBridge(
    val fragment: WebLoginFragment
) {

    @JavascriptInterface
    fun buttonClick(json: String?) {
        // Any parse failure, including a missing url key, is swallowed and leaves the screen
        // unchanged.
        try {
            if (!json.isNullOrEmpty()) {
                val obj = JSONObject(json)
                if (obj.has("downloadUrl")) {
                    (fragment.binding.downloadIcon as AppCompatImageView).setOnClickListener(TaggedClickListener(fragment, 13, json))
                } else if (obj.getString("url").contains("instagram.")) {
                    // The animation runs on Main before the download call runs on the IO
                    // dispatcher.
                    fragment.lifecycleScope.launch(Dispatchers.IO) {
                        withContext(Dispatchers.Main) { WebLoginFragment.animateOut(fragment) }
                        InstagramDownloader.download(obj.getString("url"), fragment.requireActivity(), null, false)
                    }
                    // The count and prompt run right after the launch, without waiting for the
                    // download to finish.
                    WebLoginFragment.countDownloadAndPrompt(fragment)
                } else {
                    WebLoginFragment.downloadFromJson(fragment, json)
                    WebLoginFragment.countDownloadAndPrompt(fragment)
                }
            }
        } catch (e: Exception) { /* malformed payloads are ignored */ }
    }
}
