/*
 * Works like the plain collage loader, except that an exception while decoding does not propagate.
 * Instead it shows a toast and finishes the activity on the main thread.
 */
package space.story.saver.video.downloader.imageeditor

import android.graphics.BitmapFactory
import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import space.story.saver.video.downloader.R

suspend fun ImageEditActivity.setFallbackCollageBitmapCoroutine() {
    val scaledBitmap = withContext(Dispatchers.IO) {
        try {
            // BitmapFactory.decodeFile returns null for a file it cannot decode instead of
            // throwing, so only thrown exceptions reach the catch.
            val decodedBitmap = BitmapFactory.decodeFile(path)
            selectedBitmap = decodedBitmap
        } catch (_: Exception) {
            // The image could not be loaded: tell the user and close the editor.
            withContext(Dispatchers.Main) {
                Toast.makeText(
                    this@setFallbackCollageBitmapCoroutine,
                    getString(R.string.something_wrong_try_again),
                    Toast.LENGTH_SHORT
                ).show()
                finish()
            }
            // Returning null skips scaling, so setBitmap still runs but receives null.
            return@withContext null
        }
        ImageEditActivity.scaleAndCropToSquare(this@setFallbackCollageBitmapCoroutine, selectedBitmap)
    }
    viewModel.setBitmap(scaledBitmap)
}
