package space.story.saver.video.downloader

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Start-up work off the main thread: the remote web URL is fetched into the preferences. */
class StartupWork(private val application: MyApplication, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        WebUrlFetcher(application).fetch()
    }
}
