/*
 * Waits three seconds inside the caller's coroutine, then opens the next screen with "1".
 */
package space.story.saver.video.downloader

import kotlinx.coroutines.delay

suspend fun SplashMainActivity.splashDelay(
) {
    delay(3000L)
    openNextScreen("1")
}
