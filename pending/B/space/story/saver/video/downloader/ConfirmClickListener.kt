package space.story.saver.video.downloader

import android.content.DialogInterface
import app.data.insert.DownloadedData
import java.io.File
import space.story.saver.video.downloader.helperClasses.DownloadsAdapter

/**
 * Positive button of a delete confirmation, picked by kind. 1: the History page's selection; each
 * selected item's file leaves Downloads/<app name>/ and its row leaves the database (which
 * refreshes the list), then the selection mode ends.
 */
class ConfirmClickListener(
    private val items: ArrayList<DownloadedData>,
    private val kind: Int,
    private val adapter: DownloadsAdapter
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val folder = adapter.downloadDir.toString() + File.separator + adapter.context.getString(R.string.app_name)
        for (item in items) {
            File(folder + File.separator + item.mediaSaved).delete()
            adapter.launchDownload(item)
        }
        adapter.listener?.finish()
    }
}
