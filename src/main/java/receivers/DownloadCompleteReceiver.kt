/*
 * When a download finishes, looks its id up in DownloadManager and, only if it succeeded, hands
 * the local file to AppUtils.scanMediaFile.
 */
package receivers

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import java.io.File
import space.story.saver.video.downloader.AppUtils

/** When a DownloadManager download finishes, its file is added to the media store. */
class DownloadCompleteReceiver(private val downloadManager: DownloadManager, private val kind: Int) :
    BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
        // use closes the cursor on every path, including the early return below; a null cursor
        // skips everything.
        downloadManager.query(DownloadManager.Query().setFilterById(id))?.use { cursor ->
            if (cursor.moveToFirst() &&
                cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL
            ) {
                val uri = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI))
                // A null local uri, or one without a path, is skipped; otherwise its path becomes
                // the File that is scanned.
                Uri.parse(uri ?: return).path?.let { AppUtils.scanMediaFile(File(it)) }
            }
        }
    }
}
