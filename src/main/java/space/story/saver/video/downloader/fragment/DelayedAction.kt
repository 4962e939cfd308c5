/*
 * Invoking an instance suspends the calling coroutine for 1.5 seconds.
 */
package space.story.saver.video.downloader.fragment

import kotlinx.coroutines.delay

class DelayedAction {

    suspend operator fun invoke() = delay(1500L)
}
