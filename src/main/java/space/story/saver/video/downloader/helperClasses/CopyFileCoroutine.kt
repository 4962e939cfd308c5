/*
 * Runs FileHelper.copyFile and wraps the outcome in a Result, turning any Throwable into a
 * failure; callers choose the dispatcher.
 */
package space.story.saver.video.downloader.helperClasses

import utils.FileHelper

suspend fun DownloadsAdapter.copyFileCoroutine(
    path: String,
    dstPath: String
): Result<Boolean> {
    return try {
        FileHelper.copyFile(path, dstPath)
        Result.success(true)
    } catch (e: Throwable) {
        Result.failure(e)
    }
}
