package space.story.saver.video.downloader.helperClasses

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The page held no media for sourceUrl: the waiting screen is told the download failed. */
class AppState(val sourceUrl: String, val activity: FragmentActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Main) { DownloadState.handler?.invoke(false) }
    }
}
