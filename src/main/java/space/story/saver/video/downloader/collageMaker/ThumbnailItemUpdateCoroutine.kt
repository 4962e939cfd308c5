/*
 * A coroutine body with the same steps as ThumbnailItemRefreshCoroutine: it reads thumbnailData,
 * updates the view model with the item, then hands the item to thumbnailData.i.
 */
package space.story.saver.video.downloader.collageMaker

import kotlinx.coroutines.CoroutineScope
import thumbnail.ThumbnailItem

class ThumbnailItemUpdateCoroutine(private val viewModel: CollageViewModel, private val thumbnailItem: ThumbnailItem) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val thumbnailData = viewModel.thumbnailData
        viewModel.updateThumbnailItem(thumbnailItem)
        thumbnailData.i(thumbnailItem)
    }
}
