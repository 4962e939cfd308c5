package space.story.saver.video.downloader.collageMaker

import thumbnail.ThumbnailItem
import y7.t_2

/**
 * Same steps and order as ThumbnailItemUpdateCoroutine: the holder is captured first, then the
 * view model is updated.
 */
class ThumbnailItemRefreshCoroutine(private val viewModel: CollageViewModel, private val thumbnailItem: ThumbnailItem) : suspend (t_2) -> Unit {
    override suspend fun invoke(scope: t_2) {
        val thumbnailData = viewModel.thumbnailData
        viewModel.updateThumbnailItem(thumbnailItem)
        thumbnailData.i(thumbnailItem)
    }
}
