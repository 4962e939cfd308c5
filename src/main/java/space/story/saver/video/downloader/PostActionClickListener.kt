/*
 * Carries out one of three actions on a post, chosen by mode. Mode 0 copies the given text to the
 * clipboard. Mode 1 opens the text as a link in a social app. Any other mode shares the file at
 * that path through a chooser. Each path reports failure with a toast instead of throwing.
 */
package space.story.saver.video.downloader

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.content.FileProvider
import java.io.File
import space.story.saver.video.downloader.helperClasses.MediaHelper

class PostActionClickListener(
    @JvmField val text: String,
    @JvmField val activity: ViewMediaActivity,
    @JvmField val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                // An empty string is not copied; a corrupted-caption toast is shown instead.
                if (text != "") {
                    val clipboard =
                        activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("postUrl", text)
                    clipboard.setPrimaryClip(clip)
                    MediaHelper.showToast(
                        activity,
                        activity.getString(R.string.caption_copied)
                    )
                } else {
                    MediaHelper.showToast(
                        activity,
                        activity.getString(R.string.corrupted_url, "Caption")
                    )
                }
            }
            1 -> {
                try {
                    val uri: Uri = Uri.parse(text)
                    val shareIntent = Intent(Intent.ACTION_VIEW, uri)
                    // Substring checks run in order, so a link containing both "instagram" and
                    // "facebook" goes to com.instagram.android, and a link containing neither goes
                    // to com.instagram.barcelona.
                    if (text.contains("instagram")) {
                        shareIntent.setPackage("com.instagram.android")
                    } else if (text.contains("facebook")) {
                        shareIntent.setPackage("com.facebook.katana")
                    } else {
                        shareIntent.setPackage("com.instagram.barcelona")
                    }
                    activity.startActivity(shareIntent)
                } catch (ignored: Exception) {
                    val appName: String =
                        if (text.contains("instagram")) "Instagram" else if (text.contains("facebook")) "Facebook" else "Thread"
                    MediaHelper.showToast(
                        activity,
                        activity.getString(R.string.corrupted_url, appName)
                    )
                }

            }
            else -> {
                try {
                    val shareType: String =
                        if (text.contains("mp4")) "video" else if (text.contains("mp3")) "audio" else "image"
                    val file = File(text)
                    // The authority must match a FileProvider declared with the package name plus
                    // ".provider"; a path outside its configured roots makes this call throw,
                    // which leads to the "File" toast.
                    val fileUri = FileProvider.getUriForFile(
                        activity,
                        activity.packageName + ".provider",
                        file
                    )
                    val sharingIntent = Intent(Intent.ACTION_SEND)
                    sharingIntent.type = "$shareType/*"
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
                    activity.startActivity(Intent.createChooser(sharingIntent, "Share:"))
                } catch (ignored: Exception) {
                    MediaHelper.showToast(
                        activity,
                        activity.getString(R.string.corrupted_url, "File")
                    )
                }
            }
        }
    }
}
