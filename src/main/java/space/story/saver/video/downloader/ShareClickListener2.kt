/*
 * Handles share and open clicks for a saved media file and picks the action by mode. Mode 0 sends
 * the file to one fixed app package, and mode 1 offers it through the system chooser. Any other
 * mode opens it in a viewer; the three-argument constructor selects this with 2. Every branch
 * turns the file into a content URI through FileProvider, with the package name plus ".provider"
 * as the authority.
 */
package space.story.saver.video.downloader

import android.content.Intent
import android.view.View
import androidx.core.content.FileProvider
import com.google.android.exoplayer2.b_2
import space.story.saver.video.downloader.helperClasses.MediaHelper
import java.io.File

class ShareClickListener2(private val filePath: String, private val mediaType: String, private val activity: ViewStoryHighliteActivity, private val mode: Int) : View.OnClickListener {

    constructor(activity: ViewStoryHighliteActivity, filePath: String, mediaType: String) : this(filePath, mediaType, activity, 2)

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                try {
                    val file = File(filePath)
                    val type = if (w7.h.D(mediaType, "mp4", false)) "video" else "image"
                    val uri = FileProvider.getUriForFile(activity, activity.packageName + ".provider", file)

                    val shareIntent = Intent()
                    shareIntent.setAction("android.intent.action.SEND")
                    shareIntent.setPackage("com.instagram.android")
                    shareIntent.setType("$type/*")
                    shareIntent.putExtra("android.intent.extra.STREAM", uri)
                    activity.startActivity(shareIntent)

                } catch (e: Exception) {
                    // Any exception in this branch, such as no activity for the fixed package or a
                    // file outside FileProvider's configured paths, ends in this toast rather than
                    // a crash.
                    MediaHelper.showToast(activity, activity.getString(R.string.error_starting_activity, "Instagram"))
                }
            }
            1 -> {
                try {
                    // In this mode the two strings are read the other way round: filePath is
                    // tested for "mp4" and mediaType is opened as the file.
                    val type = if (w7.h.D(filePath, "mp4", false)) "video" else "image"
                    val file = File(mediaType)
                    val uri = FileProvider.getUriForFile(activity, activity.packageName + ".provider", file)
                    val intent = Intent("android.intent.action.SEND")
                    intent.setType("$type/*")
                    intent.putExtra("android.intent.extra.STREAM", uri)
                    activity.startActivity(Intent.createChooser(intent, "Share:"))

                } catch (e1: Exception) {
                    MediaHelper.showToast(activity, activity.getString(R.string.error_starting_activity, "Share"))
                }
            }
            else -> {
                // The file here comes from b_2.l(filePath, mediaType), and this branch has no try
                // block around it.
                val uri = FileProvider.getUriForFile(activity,
                    b_2.l(activity.packageName, ".provider"),
                    File(b_2.l(filePath, mediaType))
                )

                val type = if (w7.h.D(mediaType, "mp4", false)) "video" else "image"

                val intent = Intent("android.intent.action.VIEW")
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.setDataAndType(uri, "$type/*")
                // The read grant is what lets the receiving viewer open the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                activity.startActivity(intent)
            }
        }
    }
}
