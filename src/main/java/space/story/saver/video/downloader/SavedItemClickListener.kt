/*
 * Handles taps for five list layouts. The kind value chooses how the four untyped constructor
 * values are cast and used. Kinds 0, 1 and the fallback toggle an item's selection while their
 * activity has an action mode, and use the card overlay's visibility as the selected state,
 * keeping the activity's selection list in step. Outside that mode, kind 0 and the fallback open
 * the item. Kind 2 shares a file to Instagram or Facebook, kind 3 starts audio conversion of a
 * download, and kind 4 opens a saved download in the media viewer. If the values passed don't
 * match the kind, the first cast throws ClassCastException.
 */
package space.story.saver.video.downloader

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.data.insert.DownloadedData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import space.story.saver.video.downloader.fragment.HomeFragment
import space.story.saver.video.downloader.gallery.GalleryAdapter
import space.story.saver.video.downloader.gallery.GalleryCardHolder
import space.story.saver.video.downloader.gallery.GalleryImage
import space.story.saver.video.downloader.gallery.GalleryMainActivity
import space.story.saver.video.downloader.helperClasses.DownloadsAdapter
import space.story.saver.video.downloader.helperClasses.MediaHelper
import space.story.saver.video.downloader.helperClasses.saveFileProgress
import space.story.saver.video.downloader.waSaver.SavedWAActivity
import space.story.saver.video.downloader.waSaver.SavedWAViewHolder
import space.story.saver.video.downloader.waSaver.ViewWAMediaActivity
import space.story.saver.video.downloader.waSaver.WAMediaItem

// Click handler shared by several lists; kind selects how the four values are used.
class SavedItemClickListener(
    val host: Any,
    val item: Any,
    val target: Any,
    val helper: Any,
    val kind: Int
) : View.OnClickListener {

    /**
     * Kinds 0 to 4 are matched exactly. Every other value takes the SavedWAActivity branch at the
     * end.
     */
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val holder = item as CardBindingHolder
                val media = target as WAMediaItem
                val adapter = helper as ResultListAdapter
                val activity = host as SavedGalleryActivity
                // A non-null actionMode means selection mode. Outside it, a tap opens the file
                // through AppUtils.openSavedFile instead of selecting it.
                val isActionMode = activity.actionMode != null
                val selectedList = activity.selectedItems
                if (isActionMode) {
                    val overlay = holder.binding.selectionOverlay as LinearLayout
                    // An overlay set to GONE means the item is not selected, so the tap adds it
                    // and shows the overlay. VISIBLE means selected, so the tap removes it. The
                    // list and the overlay must change together or they fall out of step.
                    if (overlay.visibility == View.GONE) {
                        selectedList.add(media)
                        overlay.visibility = View.VISIBLE
                    } else {
                        selectedList.remove(media)
                        overlay.visibility = View.GONE
                    }
                    adapter.updateSelectionCount()
                } else {
                    AppUtils.openSavedFile(media.file, activity)
                }
            }

            1 -> {
                val holder = item as GalleryCardHolder
                val galleryImage = target as GalleryImage
                val adapter = helper as GalleryAdapter
                val activity = host as GalleryMainActivity
                val actionMode = activity.actionMode
                val selectedList = activity.selectedImages
                // The action mode has a title and can be invalidated. When it is null, a tap does
                // nothing.
                if (actionMode != null) {
                    val overlay = holder.binding.selectionOverlay as LinearLayout
                    if (overlay.visibility == View.GONE) {
                        // Gallery selection is kept by image path, not by the GalleryImage object.
                        selectedList.add(galleryImage.imgPath)
                        overlay.visibility = View.VISIBLE
                    } else {
                        selectedList.remove(galleryImage.imgPath)
                        overlay.visibility = View.GONE
                    }
                    // The title is count/total followed by the selected-files label. For example,
                    // 2 picks out of 10 images gives "2/10 " plus the label. The mode is
                    // invalidated, which refreshes its menu, only when at least one item is
                    // selected.
                    val list = adapter.listItemsPosts
                    val galleryActivity = adapter.activity
                    val selected = galleryActivity.selectedImages
                    val size = selected.size
                    if (size == 0) {
                        selected.clear()
                        galleryActivity.actionMode!!.setTitle("$size/" + list.size + " " + galleryActivity.getString(R.string.selected_files))
                    } else {
                        galleryActivity.actionMode!!.setTitle("$size/" + list.size + " " + galleryActivity.getString(R.string.selected_files))
                        galleryActivity.actionMode!!.invalidate()
                    }
                    // Selection finishes once the count reaches the limit. With maxImages 0 the
                    // target is selectMode; otherwise it is maxImages. For example, with maxImages
                    // 3 the third selected image finishes.
                    if (activity.maxImages == 0 && selectedList.size == activity.selectMode) {
                        GalleryMainActivity.finishWithSelection(activity)
                    } else if (activity.maxImages != 0 && selectedList.size == activity.maxImages) {
                        GalleryMainActivity.finishWithSelection(activity)
                    }

                }

            }

            2 -> {
                val file = item as File
                val mediaType = target as String
                val packageName = helper as String
                val context = host as FragmentActivity
                try {
                    val file2 = file
                    // The authority is the app's package name plus ".provider". If it doesn't
                    // match a declared FileProvider, getUriForFile throws, and the catch below
                    // handles that too.
                    val uriForFile = FileProvider.getUriForFile(
                        context.applicationContext,
                        "${context.packageName}.provider",
                        file2
                    )
                    val type = if (mediaType.contains("mp4", false)) "video" else "image"
                    val intent = Intent().apply {
                        setAction("android.intent.action.SEND")
                        // Any package name containing "instagram" targets the Instagram app. Every
                        // other value targets Facebook.
                        if (packageName.contains("instagram", false)) {
                            setPackage("com.instagram.android")
                        } else {
                            setPackage("com.facebook.katana")
                        }
                        setType("$type/*")
                        putExtra("android.intent.extra.STREAM", uriForFile)
                    }
                    context.startActivity(intent)
                } catch (e: Exception) {
                    val platformName = packageName.contains("instagram", false)
                        .let { if (it) "Instagram" else "Facebook" }
                    MediaHelper.showToast(
                        context = context.applicationContext,
                        message = context.getString(R.string.please_install_app, platformName)
                    )
                }
            }

            3 -> {
                val dialog = host as Dialog
                val item = item as DownloadedData
                val adapter = target as DownloadsAdapter
                val message = helper as String

                // The choice dialog closes before the conversion starts.
                dialog.dismiss()

                // Construct MP3 filename
                val mp3Filename = item.mediaSaved.substring(
                    startIndex = 0,
                    endIndex = item.mediaSaved.lastIndexOf("_")
                )
                val mp3Name = "${mp3Filename}_Audio.mp3"
                // The output goes under downloadDir, in a folder named after the app_name string.
                val mp3Path = "${adapter.downloadDir}${File.separator}" +
                        "${adapter.context.getString(R.string.app_name)}${File.separator}$mp3Name"
                val activity = adapter.activity
                val progressDialog = ProgressDialog(activity)
                progressDialog.setMessage(activity.getString(R.string.converting_audio))
                // saveFileProgress runs in the activity's lifecycleScope on the main dispatcher,
                // so it stops if that activity is destroyed. It receives the progress dialog, the
                // item, the new name, the message and the new path.
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    adapter.saveFileProgress(progressDialog, item, mp3Name, message, mp3Path)
                }
            }

            4 -> {
                val file = host as File
                val activity = item as Activity
                val mediaUrl = target as String
                val data = helper as DownloadedData
                // Nothing happens when the downloaded file is missing.
                if (file.exists()) {
                    // MEDIA_URL and REPOST_FULL both carry mediaUrl. The caption and post URL come
                    // from the stored download record.
                    val intent = Intent(activity.applicationContext, ViewMediaActivity::class.java).apply {
                        putExtra("MEDIA_URL", mediaUrl)
                        putExtra("COPY_CAPTION", data.mediaCaption)
                        putExtra("BROWSE_FUL", data.postUrl)
                        putExtra("REPOST_FULL", mediaUrl)
                        // The viewer is started from the application context, which needs
                        // FLAG_ACTIVITY_NEW_TASK.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    activity.applicationContext?.startActivity(intent)
                    HomeFragment.onBackPressedHandler?.o(10)
                }
            }
            else -> {
                // This is the fallback for every other kind. It works like kind 0 but for
                // SavedWAActivity: it refreshes through updateTitle and opens taps in
                // ViewWAMediaActivity.
                val holder = item as SavedWAViewHolder
                val media = target as WAMediaItem
                val adapter = helper as MediaListAdapter
                val activity = host as SavedWAActivity
                val actionMode = activity.actionMode
                val selectedList = activity.selectedItems
                if (actionMode != null) {
                    val overlay = holder.binding.selectionOverlay as LinearLayout
                    // overlay and layout are the same view; overlay is the cast copy used to read
                    // its visibility.
                    val layout = holder.binding.selectionOverlay
                    if (overlay.visibility == View.GONE) {
                        selectedList.add(media)
                        layout.visibility = View.VISIBLE
                    } else {
                        selectedList.remove(media)
                        layout.visibility = View.GONE
                    }
                    adapter.updateTitle()
                } else {
                    // The media item goes in the "status" extra, with showDown set to false.
                    val intent = Intent(activity, ViewWAMediaActivity::class.java).apply {
                        putExtra("status", media)
                        putExtra("showDown", false)
                    }
                    activity.startActivity(intent)
                }
            }
        }
    }
}
