package space.story.saver.video.downloader.helperClasses

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.content.FileProvider
import space.story.saver.video.downloader.R
import java.io.File

/**
 * ThreadShareClickListener — share file to the Threads app, or share via generic chooser.
 *
 * Usage:
 *   shareBtn.setOnClickListener(ThreadShareClickListener(activity, file, item))      // mode 0: Share to Threads
 *   shareBtn.setOnClickListener(ThreadShareClickListener(item, this, file))          // mode 1: Generic share
 */
class ThreadShareClickListener(
    private val activity: Activity,
    private val file: File,
    private val item: DownloadItem,
    private val mode: Int = 0 // 0 = Threads, 1 = generic chooser
) : View.OnClickListener {

    constructor(item: DownloadItem, activity: Activity, file: File) : this(activity, file, item, 1)


    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                val type =
                    if (item.fileName.contains("mp4", false)) "video" else "image"
                try {
                    val uri_ = FileProvider.getUriForFile(
                        activity,
                        "${activity.packageName}.provider",
                        file
                    )

                    val share = Intent().apply {
                        action = Intent.ACTION_SEND
                        // Restricting the intent to this package makes startActivity throw when
                        // Threads is not installed, which lands in the catch below.
                        setPackage("com.instagram.barcelona")
                        setType("$type/*")
                        putExtra(Intent.EXTRA_STREAM, uri_)
                    }
                    activity.startActivity(share)
                } catch (exception: Exception) {
                    // Any failure, whether in URI mapping or in launching, shows the share-failure
                    // message naming "Thread".
                    MediaHelper.showToast(
                        activity,
                        activity.getString(R.string.share_failed_info, "Thread")
                    )
                }

            }

            else -> {
                val type_ =
                    if (item.fileName.contains("mp4", false)) "video" else "image"

                // If FileProvider cannot map the file, a toast is shown and the chooser is not
                // opened.
                var uri: Uri? = null
                // Unlike mode 0, only the URI mapping is guarded here; the chooser itself is
                // launched outside the try.
                try {
                    uri = FileProvider.getUriForFile(
                        activity,
                        "${activity.packageName}.provider",
                        file
                    )
                } catch (e: Exception) {
                    MediaHelper.showToast(activity, "Share failed")
                    return
                }

                // No package is set, so the chooser lists every app that accepts the media type.
                val shareIntent = Intent("android.intent.action.SEND").apply {
                    type = "$type_/*"
                    putExtra("android.intent.extra.STREAM", uri)
                }

                activity.startActivity(
                    Intent.createChooser(
                        shareIntent,
                        "Share:"
                    )
                )
            }
        }
    }
}
