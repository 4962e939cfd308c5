/*
 * After a one-second delay, asks the fragment, if one is present, to show the open-post dialog for
 * InstagramDownloader.url, ignoring anything it throws.
 */
package space.story.saver.video.downloader

import kotlinx.coroutines.delay
import space.story.saver.video.downloader.helperClasses.InstagramDownloader

suspend fun MainActivity.runMainDelayedFragment() {
        delay(1000)
        try {
            fragment?.showOpenPostDialog(this, InstagramDownloader.url)
        } catch (_: Exception) {
        }
    }
