/*
 * Appends the item to the list the adapter shows and redraws every row; adapter must be non-null.
 */
package space.story.saver.video.downloader.imageeditor

suspend fun ImageEditActivity.addThumbnailCoroutine(item: thumbnail.ThumbnailItem) {
    val thumbnailAdapter = adapter!!
    thumbnailAdapter.activity.pickerListeners.add(item)
    thumbnailAdapter.notifyDataSetChanged()
}
