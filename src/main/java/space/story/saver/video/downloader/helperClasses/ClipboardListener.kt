package space.story.saver.video.downloader.helperClasses

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import space.story.saver.video.downloader.TransActivity

/**

 Listens to changes in the clipboard and triggers actions when content is copied.

 @property service Reference to the background service that holds this listener.
 */
class ClipboardListener(private val service: ServiceBG) :
    ClipboardManager.OnPrimaryClipChangedListener {

/**
 * Runs on every primary clip change. Only the first item's text is inspected.
 */
override  fun onPrimaryClipChanged() {
        // Access system clipboard service
        val clipboardManager = service.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        // Return if the clipboard is empty
        if (!clipboardManager.hasPrimaryClip() || clipboardManager.primaryClip == null) return

        val item = clipboardManager.primaryClip?.run {
            // The return is inside an inline run block, so it exits onPrimaryClipChanged itself.
            if (getItemAt(0) == null || getItemAt(0).text == null) return
            getItemAt(0)
        } ?: return

        // Strips leading and trailing characters up to and including space, matching String.trim.
        val clipboardString = item.text.toString().trim { it <= ' ' }

        // Check if clipboard contains an Instagram link
        if (clipboardString.contains("instagram.com/")) {
            service.startActivity(
                Intent(service, TransActivity::class.java)
                    .apply {
                        putExtra("URL", clipboardString)
                        // Required because the activity is started from a service context, not an
                        // Activity.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
            )
        }
}
}
