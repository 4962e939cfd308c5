/*
 * Writes the bitmap on Dispatchers.IO and resumes in the caller's context. It then registers the
 * file with the media scanner and resets the shuffle icon unless its tag is "Badge". Finally it
 * opens ImageViewActivity with the file path and finishes DpResultActivity. If saving yields null,
 * nothing else happens.
 */
package space.story.saver.video.downloader

import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import space.story.saver.video.downloader.imageeditor.ImageViewActivity

// ── Save bitmap and open viewer ────────────────────────────
internal suspend fun DpResultActivity.saveAndOpenCoroutine(bitmap: Bitmap) {
    val file = withContext(Dispatchers.IO) { saveBitmapCoroutine(bitmap) }
    if (file != null) {
        MediaScannerConnection.scanFile(
            this@saveAndOpenCoroutine,
            arrayOf(file.absolutePath),
            null,
            MediaScanListener(0)
        )
        if (binding.shuffleIcon.tag?.toString() != "Badge") {
            binding.shuffleIcon.setImageResource(R.drawable.pngshuffle)
        }
        val intent = Intent(this@saveAndOpenCoroutine, ImageViewActivity::class.java)
            .putExtra("path", file.absolutePath)
        startActivity(intent)
        finish()
    }
}
