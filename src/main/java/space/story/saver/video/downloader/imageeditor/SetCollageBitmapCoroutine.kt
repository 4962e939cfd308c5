/*
 * Decodes the image at path on the IO dispatcher and stores it as selectedBitmap. It then passes
 * the scaled, square-cropped version to viewModel.setBitmap back in the caller's context.
 */
package space.story.saver.video.downloader.imageeditor

import android.graphics.BitmapFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ImageEditActivity.setCollageBitmapCoroutine() {
    val scaledBitmap = withContext(Dispatchers.IO) {
        val decodedBitmap = BitmapFactory.decodeFile(path)
        selectedBitmap = decodedBitmap
        ImageEditActivity.scaleAndCropToSquare(this@setCollageBitmapCoroutine, selectedBitmap)
    }
    viewModel.setBitmap(scaledBitmap)
}
