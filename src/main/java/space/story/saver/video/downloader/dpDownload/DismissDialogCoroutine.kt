/*
 * Dismisses the download dialog if one exists and tells the user the file already exists.
 */
package space.story.saver.video.downloader.dpDownload

import android.widget.Toast

import space.story.saver.video.downloader.R

suspend fun DpDownResActivity.dismissDialog() {
    dialog?.dismiss()
    Toast.makeText(this, getString(R.string.file_already_exist), Toast.LENGTH_SHORT).show()
}
