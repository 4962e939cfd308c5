package space.story.saver.video.downloader

import android.content.Intent
import android.view.View
import dialogs.ConfirmDialog
import space.story.saver.video.downloader.helperClasses.DownloadsAdapter

/**
 * Item of the History page's action popup, picked by kind. 6: a saved mp3 opens in the media
 * viewer, which plays it.
 */
class DialogPathClickListener(
    private val dialog: ConfirmDialog,
    private val kind: Int,
    private val adapter: DownloadsAdapter,
    private val path: String
) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
        val intent = Intent(adapter.context, ViewMediaActivity::class.java)
        intent.putExtra("MEDIA_URL", path)
        intent.putExtra("REPOST_FULL", path)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        adapter.context.startActivity(intent)
    }
}
