/*
 * Routes many click actions through one View.OnClickListener, chosen by kind, with three untyped
 * payload slots that each branch casts to the types it expects. The branches open a media picker,
 * share a file to a given app, share or download a profile picture, launch login from the home
 * sheet, toggle a hashtag in a comma-separated text field, share a file through a chooser, or
 * dismiss a sheet and show a message. Passing payloads that do not match the kind makes the casts
 * throw ClassCastException on click.
 */
package space.story.saver.video.downloader

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.textview.MaterialTextView
import common.CommonUtils
import androidx.activity.result.ActivityResultLauncher
import sheet.SheetDialog
import engines.DetailHost
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import space.story.saver.video.downloader.dpDownload.downloadFile
import space.story.saver.video.downloader.dpDownload.DpDownResActivity
import space.story.saver.video.downloader.fragment.HomeFragment
import space.story.saver.video.downloader.hashtaggenerator.HMainActivity
import space.story.saver.video.downloader.hashtaggenerator.TextItemViewHolder
import space.story.saver.video.downloader.helperClasses.DownloadsAdapter
import space.story.saver.video.downloader.helperClasses.MediaHelper

class FileOpenClickListener : View.OnClickListener {
    /**
     * Values 0 to 5 select their own branch. Every other value falls to the sheet-dismiss branch.
     */
    val kind: Int
    val payload1: Any?
    val payload2: Any?
    val payload3: Any?

    constructor(contentLauncher: ActivityResultLauncher<String>, activity: DpResultActivity, launcher: ActivityResultLauncher<Intent>) {
        kind = 0
        payload1 = contentLauncher
        payload2 = activity
        payload3 = launcher
    }

    /**
     * The parameter order is payload1, kind, payload3, payload2, which differs from the slot order
     * used in onClick.
     */
    constructor(payload1: Any?, kind: Int, payload3: Any?, payload2: Any?) {
        this.kind = kind
        this.payload1 = payload1
        this.payload3 = payload3
        this.payload2 = payload2
    }

    override fun onClick(view: View?) {
        // Defaults to image. Only kinds 1 and 5 switch it to video, so kind 2 always shares its
        // file as an image.
        var mediaType = "image"
        when (kind) {
            0 -> {
                val contentLauncher = payload1 as ActivityResultLauncher<String>
                val activity = payload2 as DpResultActivity
                val launcher = payload3 as ActivityResultLauncher<Intent>
                if (CommonUtils.getUpdateModel().useSystemPicker()) {
                    contentLauncher.launch(mediaType + "/*")
                } else {
                    val request = u8.f_2(activity).T(DetailHost(0))
                    request.A(1)
                    request.z(1)
                    request.w(Color.parseColor("#de4143"), Color.parseColor("#de4143"), true)
                    request.B()
                    request.y()
                    request.x()
                    request.C()
                    request.D(launcher)
                }
                return
            }
            1 -> {
                val path = payload1 as String
                val context: Context = payload3 as ViewMediaActivity
                val source = payload2 as String
                try {
                    // The check is case-sensitive and matches anywhere in the path. "a.mp4"
                    // becomes video, while "a.MP4" stays image.
                    if (path.contains("mp4", false)) {
                        mediaType = "video"
                    }
                    val file = File(path)
                    // The authority is the package name plus ".provider". A file outside the
                    // provider's configured paths throws here, and the catch below handles it.
                    val uriForFile = FileProvider.getUriForFile(context, context.packageName + ".provider", file)
                    val intent = Intent()
                    intent.action = Intent.ACTION_SEND
                    // The source text picks the target package: a source containing neither
                    // checked name goes to the third package.
                    if (source.contains("instagram", false)) intent.setPackage("com.instagram.android")
                    else if (source.contains("facebook", false)) intent.setPackage("com.facebook.katana")
                    else intent.setPackage("com.instagram.barcelona")
                    intent.type = "$mediaType/*"
                    intent.putExtra(Intent.EXTRA_STREAM, uriForFile)
                    // If the target app is missing, startActivity throws, and the catch shows a
                    // toast naming the app from the same source test.
                    context.startActivity(intent)
                } catch (e: Exception) {
                    val appLabel = if (source.contains("instagram", false)) "Instagram"
                    else if (source.contains("facebook", false)) "Facebook"
                    else "Thread"
                    val errorDoSomethingMsg = context.getString(R.string.error_do_something_msg, appLabel)
                    MediaHelper.showToast(context, errorDoSomethingMsg)
                }
                return
            }
            2 -> {
                val activity = payload1 as DpDownResActivity
                val filePath = payload3 as String
                val fileName = payload2 as String
                // A visible progress bar means a download is still running, so the click only
                // shows a wait message.
                if ((activity.binding.progressBar as ProgressBar).visibility == View.VISIBLE) {
                    Toast.makeText(activity, activity.getString(R.string.please_wait_downloading), Toast.LENGTH_SHORT).show()
                } else {
                    val file = File(filePath)
                    // An existing file is shared through a chooser. Otherwise the picture is
                    // downloaded on the main dispatcher if media permissions are held, or the user
                    // is asked for storage permission.
                    if (file.exists()) {
                        val intent2 = Intent("android.intent.action.SEND")
                        intent2.type = mediaType + "/*"
                        val fileUri: Uri? = FileProvider.getUriForFile(activity, activity.packageName + ".provider", file)
                        intent2.putExtra("android.intent.extra.STREAM", fileUri)
                        activity.startActivity(Intent.createChooser(intent2, "Share:"))
                    } else if (AppUtils.hasMediaPermissions()) {
                        activity.lifecycleScope.launch(Dispatchers.Main) { activity.downloadFile(activity.profilePicUrl, fileName, true) }
                    } else {
                        activity.requestStoragePermission()
                    }
                }
                return
            }
            3 -> {
                val booleanRef = payload1 as Ref.BooleanRef
                val activity = payload3 as Activity
                val fragment = payload2 as HomeFragment
                // The shared flag is cleared before the login screen starts. The sheet is
                // dismissed only if one is showing.
                booleanRef.element = false
                val intent = Intent(activity, LoginActivity::class.java)
                fragment.pickMediaLauncher.launch(intent)
                fragment.bottomSheetDialog?.dismiss()
                return
            }
            4 -> {
                val activity = payload1 as HMainActivity
                val holder = payload3 as TextItemViewHolder
                var tag = payload2 as String
                val tags = (activity.binding.scroll as AppCompatEditText).text.toString()
                val textView: MaterialTextView = holder.textView
                // A text colour of -1 marks a tag as selected, since the else branch sets that
                // value. Deselecting removes the entries equal to the tag from the
                // comma-separated list.
                if (textView.currentTextColor == -1) {
                    textView.background = activity.getDrawable(R.drawable.bg_grey_border)
                    textView.setTextColor(activity.colorStateList)
                    // Deselect example: with text "a,b,c" and tag "b", the result is "a,c".
                    tag = tags.split(",").filter { it != tag }.joinToString(",")
                } else {
                    activity.colorStateList = textView.textColors
                    textView.background = activity.getDrawable(R.drawable.bg_black)
                    textView.setTextColor(Color.WHITE)
                    if (tags != "") {
                        // Select example: with text "a,b" and tag "c", the result is "a,b,c". With
                        // text "a,", it becomes "a,c". With empty text, it is just "c".
                        if (tags.last().toString() == ",") tag = tags + tag
                        else tag = tags + "," + tag
                    }
                }
                // Clears the doubled comma left when a removed tag sat between or next to others.
                var result = tag.replace(",,", ",")
                if (result != "") {
                    if (result.first().toString() == ",") {
                        result = result.substring(result.indexOf(",", 0, false))
                    }
                    // Strips one leading comma. Example: ",b" becomes "b" when the first tag of
                    // "a,b" is deselected and the list held an empty entry.
                    if (result.first().toString() == ",") {
                        result = result.substring(1, result.length)
                    }
                }
                (activity.binding.scroll as AppCompatEditText).setText(result)
                return
            }
            5 -> {
                val path = payload1 as String
                val activity = payload3 as androidx.fragment.app.FragmentActivity
                val file = payload2 as File
                if (path.contains("mp4", false)) {
                    mediaType = "video"
                }
                var uriForFile2: Uri? = null
                try {
                    // If no URI can be made, a "Share failed" toast is shown and nothing is
                    // shared.
                    uriForFile2 = FileProvider.getUriForFile(activity.applicationContext, activity.packageName + ".provider", file)
                } catch (e: Exception) {
                    MediaHelper.showToast(activity, "Share failed")
                    return
                }
                val intent3 = Intent("android.intent.action.SEND")
                intent3.type = "$mediaType/*"
                intent3.putExtra("android.intent.extra.STREAM", uriForFile2)
                // NEW_TASK is set on the send intent before it is wrapped in the chooser.
                intent3.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                activity.startActivity(Intent.createChooser(intent3, "Share:"))
                return
            }
            else -> {
                // The sheet is dismissed first, then the message is shown as a long toast using
                // the adapter's context.
                val dialog = payload1 as SheetDialog
                val adapter = payload3 as DownloadsAdapter
                val message = payload2 as String
                dialog.dismiss()
                Toast.makeText(adapter.context, message, Toast.LENGTH_LONG).show()
                return
            }
        }
    }
}
