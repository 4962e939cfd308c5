/*
 * Shows a loading dialog on the main thread and runs the item's filter on a copy of selectedBitmap
 * in the caller's context. It then hands the result, the adapter, the position and the still-open
 * dialog to ApplyBitmapCoroutine on the main thread.
 */
package space.story.saver.video.downloader.imageeditor

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import space.story.saver.video.downloader.AppUtils
import space.story.saver.video.downloader.R

suspend fun ImageEditActivity.applyThumbnailFilterCoroutine(
    thumbnailItem: thumbnail.ThumbnailItem,
    adapter: ThumbnailAdapter,
    position: Int
) {
    var loadingDialog = withContext(Dispatchers.Main) {
        val message = getString(R.string.applying_filter)
        val dialog = AppUtils.createLoadingDialog(this@applyThumbnailFilterCoroutine, message)
        dialog.show()
        dialog
    }

    // The filter works on a mutable copy so the selected bitmap stays untouched.
    val cachedCopy = selectedBitmap.copy(Bitmap.Config.ARGB_8888, true)
    val filtered = thumbnailItem.c.b(cachedCopy)

    withContext(Dispatchers.Main) {
        // The dialog is not dismissed here; it is passed on together with the filtered bitmap.
        ApplyBitmapCoroutine(this@applyThumbnailFilterCoroutine, filtered, adapter, position, loadingDialog)(this)
        Unit
    }
}
