/*
 * Suspends for 500 ms, then hides ViewStoryHighliteActivity's contextHelper if one is set.
 */
package space.story.saver.video.downloader

import kotlinx.coroutines.delay

object HighliteDelayTask {
    suspend fun runAfterDelay() {
        delay(500)
        ViewStoryHighliteActivity.contextHelper?.let { it.hide() }
    }
}
