/*
 * Suspending block launched for one downloaded item. It passes that item to the adapter's
 * deleteDataModel, which does the removal.
 */
package space.story.saver.video.downloader.helperClasses

import app.data.insert.DownloadedData
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** DownloadsAdapter.launchDownload's block: drops the item's database row (deleteDataModel). */
class ActionClickListener2(private val adapter: DownloadsAdapter, private val dataModel: DownloadedData, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        adapter.deleteDataModel(dataModel)
    }
}
