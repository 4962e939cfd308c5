/*
 * Fills the home URL field from the clipboard and starts a download, once per new link. After a
 * half-second wait it reads the first clipboard item as trimmed text. The platform from
 * AppUtils.getDownloadFor() decides which host text the link must contain. A new matching link is
 * saved as "lastCopyLink" in the fragment's SharedPreferences, written into searchInput, and
 * followed by showContent() and a tap on sortButton. A non-matching link empties the field only
 * when the field still holds the saved link.
 */
package space.story.saver.video.downloader.fragment

import kotlinx.coroutines.delay
import space.story.saver.video.downloader.AppUtils

/**
 * Puts a new supported link from the clipboard into the URL field and starts the download.
 */
class ClipboardLinkCheck(private val fragment: HomeFragment) {

    suspend fun invokeSuspend() {
        delay(500)
        val clipboardManager = fragment.clipboardManager

        if (clipboardManager?.hasPrimaryClip() == true) {
            val clipData = clipboardManager.primaryClip
            val clipText = clipData?.getItemAt(0)?.text?.trim()
            val url = clipText?.toString()

            if (url != null) {
                if (fragment.binding.searchInput.text.toString() == "" || !fragment.sharedPreferences.getString("lastCopyLink", "").orEmpty().endsWith(url)) {
                    when (AppUtils.getDownloadFor()) {
                        "facebook" -> {
                            if (url.contains("fb.") || url.contains("facebook.")) {
                                // A clip equal to the saved link does nothing, so the same link is
                                // not refilled or re-submitted on later checks, even if the field
                                // is empty.
                                if (fragment.sharedPreferences.getString("lastCopyLink", "") != url) {
                                    fragment.sharedPreferences.edit().putString("lastCopyLink", url).apply()
                                    fragment.binding.searchInput.setText(url)
                                    fragment.showContent()
                                    // The link is saved and in the field before this tap, so
                                    // sortButton's click listener runs on the new URL.
                                    fragment.binding.sortButton.callOnClick()
                                }
                            } else {
                                // A clipboard link for another platform clears a field that still holds the stored link.
                                if (fragment.binding.searchInput.text.toString() == fragment.sharedPreferences.getString("lastCopyLink", "")) fragment.binding.searchInput.setText("")
                            }
                        }
                        "instagram" -> {
                            if (url.contains("instagram.com")) {
                                if (fragment.sharedPreferences.getString("lastCopyLink", "") != url) {
                                    fragment.sharedPreferences.edit().putString("lastCopyLink", url).apply()
                                    fragment.binding.searchInput.setText(url)
                                    fragment.showContent()
                                    fragment.binding.sortButton.callOnClick()
                                }
                            } else {
                                if (fragment.binding.searchInput.text.toString() == fragment.sharedPreferences.getString("lastCopyLink", "")) fragment.binding.searchInput.setText("")
                            }
                        }
                        else -> {
                            // This branch covers every platform value other than "facebook" and
                            // "instagram", and tests the clip for "threads.net".
                            if (url.contains("threads.net")) {
                                if (fragment.sharedPreferences.getString("lastCopyLink", "") != url) {
                                    fragment.sharedPreferences.edit().putString("lastCopyLink", url).apply()
                                    fragment.binding.searchInput.setText(url)
                                    fragment.showContent()
                                    fragment.binding.sortButton.callOnClick()
                                }
                            } else {
                                if (fragment.binding.searchInput.text.toString() == fragment.sharedPreferences.getString("lastCopyLink", "")) fragment.binding.searchInput.setText("")
                            }
                        }
                    }
                }
            }
        }
    }
}
