/*
 * Shares a saved file from a download's options dialog through a FileProvider content URI. Kind 0
 * opens the system share chooser with a MIME type guessed from the saved name. Kind 1 sends the
 * file straight to one app package picked from postUrl. The constructor called, which differs only
 * in parameter order, fixes the kind, and each branch dismisses the dialog.
 */
package space.story.saver.video.downloader.helperClasses

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.content.FileProvider
import dialogs.ConfirmDialog
import java.io.File
import app.data.insert.DownloadedData
import space.story.saver.video.downloader.R

class ShareClickListener : View.OnClickListener {
    private var dataModel: DownloadedData
    private var dialog: ConfirmDialog
    private var adapter: DownloadsAdapter
    private var file: File
    private var kind = 0

    constructor (
        dataModel: DownloadedData,
        adapter: DownloadsAdapter,
        file: File,
        dialog: ConfirmDialog
    ) {
        kind = 0
        this.dataModel = dataModel
        this.adapter = adapter
        this.file = file
        this.dialog = dialog
    }

    constructor (
        dialog: ConfirmDialog,
        adapter: DownloadsAdapter,
        file: File,
        dataModel: DownloadedData
    ) {
        kind = 1
        this.dataModel = dataModel
        this.adapter = adapter
        this.file = file
        this.dialog = dialog
    }

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                var type = "image"
                if (dataModel.mediaSaved.contains("mp4")) type = "video" else if (dataModel.mediaSaved.contains(
                        "mp3"
                    )
                ) type = "audio"
                var uri: Uri? = null
                try {
                    // The authority must equal the provider's declared authority, package name
                    // plus .provider; getUriForFile throws IllegalArgumentException when the file
                    // lies outside the provider's configured paths, which ends the click with a
                    // not-found toast.
                    uri = FileProvider.getUriForFile(
                        adapter.context,
                        adapter.activity.packageName + ".provider",
                        file
                    )
                } catch (e: Exception) {
                    dialog.dismiss()
                    MediaHelper.showToast(
                        adapter.context,
                        adapter.context.getString(
                            R.string.file_not_found,
                            type
                        )
                    )
                    return
                }
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "$type/*"
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                adapter.activity.startActivity(Intent.createChooser(intent, "Share:"))
                dialog.dismiss()
            }
            else -> {
                dialog.dismiss()
                // Send the file straight to the app the post came from
                try {
                    val uri: Uri = FileProvider.getUriForFile(
                        adapter.context,
                        adapter.activity.packageName + ".provider",
                        file
                    )
                    var shareVia = "image"
                    if (dataModel.mediaSaved.contains("mp4")) shareVia = "video"
                    val share = Intent()
                    share.action = Intent.ACTION_SEND
                    // Uses the same substring order as the browse action in ActionClickListener:
                    // the third package is the fallback for any other postUrl.
                    if (dataModel.postUrl.contains("instagram")) {
                        share.setPackage("com.instagram.android")
                    } else if (dataModel.postUrl.contains("facebook")) {
                        share.setPackage("com.facebook.katana")
                    } else {
                        share.setPackage("com.instagram.barcelona")
                    }
                    share.type = "$shareVia/*"
                    share.putExtra(Intent.EXTRA_STREAM, uri)
                    adapter.activity.startActivity(share)
                } catch (e: Exception) {
                    MediaHelper.showToast(
                        adapter.context,
                        adapter.context.getString(
                            R.string.file_not_found,
                            DownloadsAdapter.platformName(dataModel)
                        )
                    )
                }
            }
        }
    }
}
