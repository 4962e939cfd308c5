package common

import android.media.MediaScannerConnection
import android.widget.Toast
import com.downloader.Error
import com.downloader.OnDownloadListener
import space.story.saver.video.downloader.FileOpenClickListener
import space.story.saver.video.downloader.R
import space.story.saver.video.downloader.dpDownload.DpDownResActivity

/**
 * End of the HD profile picture download (DpDownResActivity): the progress dialog closes, the file is
 * handed to the media scanner and the user told; a download started for sharing opens the share sheet.
 */
class DownloadResultListener(
    private val dirPath: String,
    private val fileName: String,
    private val activity: DpDownResActivity,
    private val isShare: Boolean
) : OnDownloadListener {
    override fun onDownloadComplete() {
        activity.dialog?.dismiss()
        val path = dirPath + fileName
        MediaScannerConnection.scanFile(activity, arrayOf(path), null, null)
        Toast.makeText(activity, activity.getString(R.string.downloaded_successfully), Toast.LENGTH_SHORT).show()
        if (isShare) FileOpenClickListener(activity, 2, path, fileName).onClick(activity.binding.downloadButton)
    }

    override fun onError(error: Error) {
        activity.dialog?.dismiss()
        Toast.makeText(activity, activity.getString(R.string.download_failed_try_again), Toast.LENGTH_SHORT).show()
    }
}
