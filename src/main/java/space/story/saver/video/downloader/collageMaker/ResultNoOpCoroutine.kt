/*
 * A coroutine body that takes a scope and does nothing when invoked.
 */
package space.story.saver.video.downloader.collageMaker

import kotlinx.coroutines.CoroutineScope

class ResultNoOpCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Nothing to do
    }
}
