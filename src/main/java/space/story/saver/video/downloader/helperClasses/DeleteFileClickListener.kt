/*
 * Handles a dialog button press by deleting a downloaded file and removing its row from the
 * downloads adapter. It then asks the media scanner to rescan the path and shows a toast. The
 * button pressed ("which") is not checked.
 */
package space.story.saver.video.downloader.helperClasses

import android.content.DialogInterface
import android.media.MediaScannerConnection
import app.data.insert.DownloadedData
import space.story.saver.video.downloader.MediaScanListener
import space.story.saver.video.downloader.R
import java.io.File

class DeleteFileClickListener(
    private val file:File,
    private val adapter:DownloadsAdapter,
    private val post:DownloadedData,
    private val position:Int
) :DialogInterface.OnClickListener {

    override fun onClick(dialog:DialogInterface?, which: Int) {
        // Any exception is swallowed, so a failure partway through leaves the later steps, such as
        // the toast, undone.
        try {
            file.delete()
                val post=post
                adapter.launchDownload(post)
                val context=adapter.context
                // Subtracting builds a new list without the first item equal to post. position
                // must still be that item's index for notifyItemRemoved to animate the right row.
                adapter.items=adapter.items-post
                adapter.notifyItemRemoved(position)
                MediaScannerConnection.scanFile(context,arrayOf(file.absolutePath),null, MediaScanListener(0))
                val apiKey=ApiKeys.apiKey
                MediaHelper.showToast(context,context.getString(R.string.file_deleted))
        }catch (e:Exception){}
    }

}
