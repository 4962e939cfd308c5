/*
 * Handles taps on the options in a download's popup dialog. Depending on kind, it copies the post
 * URL or caption to the clipboard, or opens the post link in a chosen app. The four-argument
 * constructor takes kind explicitly; the three-argument one differs only in parameter order and
 * fixes kind to 2. Every branch dismisses the dialog, and the adapter supplies the context for the
 * clipboard and toasts plus the activity that launches intents.
 */
package space.story.saver.video.downloader.helperClasses

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import dialogs.ConfirmDialog
import app.data.insert.DownloadedData
import space.story.saver.video.downloader.R

class ActionClickListener : View.OnClickListener {
    private var dataModel: DownloadedData
    private var dialog: ConfirmDialog
    private var adapter: DownloadsAdapter
    /**
     * Selects the onClick branch: 0 copies postUrl, 1 copies mediaCaption, and any other value
     * opens postUrl.
     */
    private var kind = 0

    constructor(
        dataModel: DownloadedData,
        adapter: DownloadsAdapter,
        dialog: ConfirmDialog,
        kind: Int
    ) {
        this.kind = kind
        this.dataModel = dataModel
        this.adapter = adapter
        this.dialog = dialog
    }

    constructor(
        dialog: ConfirmDialog,
        dataModel: DownloadedData,
        adapter: DownloadsAdapter
    ) {
        kind = 2
        this.dataModel = dataModel
        this.adapter = adapter
        this.dialog = dialog
    }

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // An empty postUrl counts as absent, so nothing is copied and a not-found toast
                // naming Url is shown instead.
                if (dataModel.postUrl != "") {
                    val copyCaption = dataModel.postUrl
                    val clipboard = adapter.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("postUrl", copyCaption)
                    clipboard.setPrimaryClip(clip)
                    MediaHelper.showToast(adapter.context, adapter.context.getString(R.string.link_copied))
                } else {
                    MediaHelper.showToast(adapter.context, adapter.context.getString(R.string.file_not_found, "Url"))
                }
                dialog.dismiss()
            }
            1 -> {
                if (dataModel.mediaCaption != "") {
                    val copyCaption = dataModel.mediaCaption
                    val clipboard = adapter.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // The clip label is postUrl here too, even though the text is the caption; the
                    // label does not change what gets pasted.
                    val clip = ClipData.newPlainText("postUrl", copyCaption)
                    clipboard.setPrimaryClip(clip)
                    MediaHelper.showToast(adapter.context, adapter.context.getString(R.string.caption_copied))
                } else {
                    MediaHelper.showToast(adapter.context, adapter.context.getString(R.string.file_not_found, "Caption"))
                }
                dialog.dismiss()
            }
            else -> {
                // Dismissed before the launch so the dialog closes even when the intent below
                // fails.
                dialog.dismiss()
                // Open the post in the app it came from
                try {
                    val uri: Uri = Uri.parse(dataModel.postUrl)
                    val browseIntent = Intent(Intent.ACTION_VIEW, uri)
                    // The target package is picked by a substring of postUrl, checked in this
                    // order; a URL matching neither substring falls to the third package.
                    if (dataModel.postUrl.contains("instagram")) {
                        browseIntent.setPackage("com.instagram.android")
                    } else if (dataModel.postUrl.contains("facebook")) {
                        browseIntent.setPackage("com.facebook.katana")
                    } else {
                        browseIntent.setPackage("com.instagram.barcelona")
                    }
                    // If the chosen package is not installed, startActivity throws
                    // ActivityNotFoundException, which lands in the catch and shows a toast naming
                    // the platform.
                    adapter.activity.startActivity(browseIntent)
                } catch (e: Exception) {
                    MediaHelper.showToast(adapter.context, adapter.context.getString(R.string.file_not_found, DownloadsAdapter.platformName(dataModel)))
                }
            }
        }
    }
}
