package space.story.saver.video.downloader.collageMaker

import y7.t_2

/**
 * A suspend block that finishes immediately and ignores its scope argument.
 */
class ResultNoOpCoroutine : suspend (t_2) -> Unit {
    override suspend fun invoke(scope: t_2) {
        // Nothing to do
    }
}
