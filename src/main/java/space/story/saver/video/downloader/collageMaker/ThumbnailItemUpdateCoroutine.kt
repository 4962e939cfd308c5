package space.story.saver.video.downloader.collageMaker

import thumbnail.ThumbnailItem
import y7.t_2

class ThumbnailItemUpdateCoroutine(private val viewModel: CollageViewModel, private val thumbnailItem: ThumbnailItem) : suspend (t_2) -> Unit {
    override suspend fun invoke(scope: t_2) {
        // thumbnailData is captured before updateThumbnailItem runs, so i goes to that same
        // holder.
        val thumbnailData = viewModel.thumbnailData
        viewModel.updateThumbnailItem(thumbnailItem)
        thumbnailData.i(thumbnailItem)
    }
}
