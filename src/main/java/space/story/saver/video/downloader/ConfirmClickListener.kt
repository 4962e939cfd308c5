package space.story.saver.video.downloader

import android.content.DialogInterface
import app.data.insert.DownloadedData
import java.io.File
import space.story.saver.video.downloader.helperClasses.DownloadsAdapter

/**
 * Confirm of the history's multi-delete dialog (kind 1): each selected file is deleted and its
 * post handed to the adapter as a single delete does, then the selection mode ends.
 */
class ConfirmClickListener(val items: List<DownloadedData>, val kind: Int, val adapter: DownloadsAdapter) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val folder = File(adapter.downloadDir, adapter.context.getString(R.string.app_name))
        for (post in items) {
            File(folder, post.mediaSaved).delete()
            adapter.launchDownload(post)
        }
        adapter.selectedIds.clear()
        adapter.listener?.finish()
        adapter.notifyDataSetChanged()
    }
}
