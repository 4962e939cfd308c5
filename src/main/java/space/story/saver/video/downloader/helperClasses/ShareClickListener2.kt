package space.story.saver.video.downloader.helperClasses

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.content.FileProvider
import app.data.insert.DownloadedData
import space.story.saver.video.downloader.R
import java.io.File

class ShareClickListener2(
    private val activity: Activity,
    private val file: File,
    private val item: DownloadedData,
    private val mode: Int = 0
) : View.OnClickListener {

    /**
     * This constructor always selects mode 1, the chooser path; the primary constructor defaults
     * to 0, and any value other than 1 takes the direct-app branch.
     */
    constructor(item: DownloadedData, activity: Activity, file: File) : this(
        activity, file, item, 1
    )

    override fun onClick(view: View?) {
        when (mode) {
            1 -> {
                val isVideo = item.mediaSaved.contains("mp4", ignoreCase = false)
                val mediaType = if (isVideo) "video" else "image"

                var uri: Uri? = null
                // If FileProvider cannot map the file, a toast is shown and the chooser is not
                // opened.
                try {
                    // getUriForFile throws when the file lies outside the provider's configured
                    // paths or when the authority is not declared.
                    uri = FileProvider.getUriForFile(
                        activity,
                        "${activity.packageName}.provider",
                        file
                    )
                } catch (e: Exception) {
                    MediaHelper.showToast(activity, "Share failed")
                    return
                }

                val shareIntent = Intent("android.intent.action.SEND").apply {
                    type = "$mediaType/*"
                    putExtra("android.intent.extra.STREAM", uri)
                }

                activity.startActivity(
                    Intent.createChooser(
                        shareIntent,
                        "Share:"
                    )
                )
            }

            else -> {
                try {
                    // Create a URI for the file using FileProvider
                    val uri_ = FileProvider.getUriForFile(
                        activity,
                        "${activity.packageName}.provider",
                        file
                    )

               val     type =
                        if (item.mediaSaved.contains("mp4", false)) "video" else "image"


                    val share = Intent().apply {
                        action = Intent.ACTION_SEND
                        if (item.postUrl.contains("instagram", false)) {
                            // A postUrl containing "instagram" (case-sensitive) targets the
                            // Instagram app; everything else goes to the Facebook app.
                            setPackage("com.instagram.android")

                        } else {
                            setPackage("com.facebook.katana")
                        }
                        setType("$type/*")
                        putExtra(Intent.EXTRA_STREAM, uri_)
                    }
                    activity.startActivity(share)
                } catch (exception: Exception) {
                    // Reached when the URI cannot be made or the target app cannot handle the
                    // intent, for example when it is not installed; the toast names the same
                    // platform chosen above.
                    val source =
                        if (item.postUrl.contains("instagram", false)) "Instagram" else "Facebook"
                    MediaHelper.showToast(
                        activity,
                        activity.getString(R.string.share_failed_info, source)
                    )
                }

            }
        }
    }
}
