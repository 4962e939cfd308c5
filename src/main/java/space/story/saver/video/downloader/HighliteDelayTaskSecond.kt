/*
 * Suspends for 500 ms, then hides ViewStoryHighliteActivity's contextHelper; a null helper is
 * skipped.
 */
package space.story.saver.video.downloader

import kotlinx.coroutines.delay

object HighliteDelayTaskSecond {
    suspend fun runAfterDelay() {
        delay(500)
        ViewStoryHighliteActivity.contextHelper?.let { contextHelper ->
            contextHelper.hide()
        }
    }
}
