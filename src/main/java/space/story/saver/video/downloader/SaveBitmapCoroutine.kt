package space.story.saver.video.downloader

import android.graphics.Bitmap
import java.io.File

/**
 * Saves the bitmap as a timestamped PNG in the "DP Creator" folder.
 */
internal fun DpResultActivity.saveBitmapCoroutine(bitmap: Bitmap): File? {
    // Epoch milliseconds plus "_Image.png", e.g. 12345_Image.png; saves in the same millisecond
    // get the same name.
    val fileName = System.currentTimeMillis().toString() + "_Image.png"
    return AppUtils.saveBitmapToDownloads(
        context = this,
        bitmap = bitmap,
        fileNameToSave = fileName,
        subFolder = "DP Creator"
    )
}
