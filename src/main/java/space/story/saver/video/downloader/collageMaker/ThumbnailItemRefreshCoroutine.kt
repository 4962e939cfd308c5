/*
 * A coroutine body that keeps the thumbnailData reference, stores the item through
 * updateThumbnailItem, then passes the same item to thumbnailData.i.
 */
package space.story.saver.video.downloader.collageMaker

import kotlinx.coroutines.CoroutineScope
import thumbnail.ThumbnailItem

class ThumbnailItemRefreshCoroutine(private val viewModel: CollageViewModel, private val thumbnailItem: ThumbnailItem) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val thumbnailData = viewModel.thumbnailData
        viewModel.updateThumbnailItem(thumbnailItem)
        thumbnailData.i(thumbnailItem)
    }
}
