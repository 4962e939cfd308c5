package space.story.saver.video.downloader

import com.google.android.material.card.MaterialCardView
import space.story.saver.video.downloader.helperClasses.InstagramDownloader

/**
 * Loads the preview of the copied link into the preview card.
 */
internal class LoadPreviewCoroutine(private val activity: TransActivity) {
    suspend fun run() = with(activity) {
    // An empty copyLink skips loading entirely.
    if (copyLink != "") {
        // Read once, so the whole call uses one value of copyLink.
        val link = copyLink
        val previewCard = binding.payload as MaterialCardView
        InstagramDownloader.loadPreview(link, this, previewCard, true)
    }
}
}
