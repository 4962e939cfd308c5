/*
 * Shows a preview of url in the fragment's cardView through InstagramDownloader.loadPreview. Any
 * Exception is swallowed, including requireActivity failing on a detached fragment.
 */
package space.story.saver.video.downloader.fragment

import space.story.saver.video.downloader.helperClasses.InstagramDownloader

class LoadPreviewCoroutine(
    private val fragment: HomeFragment,
    private val url: String
) {

    fun invokeSuspend() {
        try {
            fragment.lifecycle
            InstagramDownloader.loadPreview(
                url,
                fragment.requireActivity(),
                fragment.binding.cardView
            )
        } catch (ignored: Exception) {
        }
    }
}
