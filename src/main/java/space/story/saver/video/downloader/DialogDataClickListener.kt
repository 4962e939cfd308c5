package space.story.saver.video.downloader

import android.view.View
import app.data.insert.DownloadedData
import dialogs.ConfirmDialog
import java.io.File
import space.story.saver.video.downloader.helperClasses.DownloadsAdapter
import space.story.saver.video.downloader.helperClasses.ShareClickListener

/**
 * Item of the History page's action popup, picked by kind. 3: a saved video is reposted, sent
 * straight to its post's app as the popup's share-to-app item does.
 */
class DialogDataClickListener(
    private val dialog: ConfirmDialog,
    private val dataModel: DownloadedData,
    private val adapter: DownloadsAdapter,
    private val path: String,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        ShareClickListener(dialog, adapter, File(path), dataModel).onClick(view)
    }
}
