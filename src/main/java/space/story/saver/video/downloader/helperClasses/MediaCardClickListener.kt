/*
 * Reacts to taps on a download's card in the list. A kind 0 listener toggles the item's selection
 * when the adapter has a selection listener set; otherwise it opens the file in ViewMediaActivity,
 * or drops the entry if the file no longer exists. A kind 1 listener forwards the tap to the
 * primary view during selection; otherwise it builds the per-item options dialog and wires each
 * option to ActionClickListener, ShareClickListener and other listeners. Only the constructor used
 * decides the kind, and the two constructors differ only in parameter order.
 */
package space.story.saver.video.downloader.helperClasses

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import dialogs.ConfirmDialog
import java.io.File
import app.data.insert.DownloadedData
import app.data.insert.TaggedHolder
import space.story.saver.video.downloader.DialogDataClickListener
import space.story.saver.video.downloader.SelectionClickListener
import space.story.saver.video.downloader.DialogPathClickListener
import space.story.saver.video.downloader.R
import space.story.saver.video.downloader.ViewMediaActivity

class MediaCardClickListener : View.OnClickListener {
    private var adapter: DownloadsAdapter
    private var position = 0
    private var holder: TaggedHolder
    private var dataModel: DownloadedData
    private var path: String
    /**
     * Set only by the constructors: 0 selects the card-tap behaviour, any other value the
     * options-dialog behaviour.
     */
    private var kind = 0

    constructor (
        adapter: DownloadsAdapter, dataModel: DownloadedData,
        holder: TaggedHolder, path: String, position: Int
    ) {
        kind = 0
        this.adapter = adapter
        this.dataModel = dataModel
        this.holder = holder
        this.path = path
        this.position = position
    }

    constructor(
        adapter: DownloadsAdapter, holder: TaggedHolder,
        path: String, dataModel: DownloadedData, position: Int
    ) {
        kind = 1
        this.adapter = adapter
        this.dataModel = dataModel
        this.holder = holder
        this.path = path
        this.position = position
    }

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // secondary is cast to an image view and force-unwrapped only in selection mode,
                // so a null there throws only when selecting.
                val secondaryHolder = holder.secondary as AppCompatImageView?
                // In selection mode a tap toggles the item's selection
                if (adapter.listener != null) {
                    // Selection is keyed by dataModel.hashCode(), so two items with equal hash
                    // codes share one entry in selectedIds.
                    if (adapter.selectedIds.contains(dataModel.hashCode())) {
                        adapter.selectedIds.remove(dataModel.hashCode())
                        secondaryHolder!!.setImageResource(R.drawable.unselected)
                    } else {
                        adapter.selectedIds.add(dataModel.hashCode())
                        secondaryHolder!!.setImageResource(R.drawable.selected)
                    }
                    adapter.updateSelectionState()
                } else {
                    val currentPath: String = path
                    // The stored path is checked on disk on each tap, and the viewer receives that
                    // same path under both MEDIA_URL and REPOST_FULL, together with the thumbnail,
                    // caption and post URL.
                    if (File(currentPath).exists()) {
                        val intent = Intent(adapter.context, ViewMediaActivity::class.java)
                        intent.putExtra("MEDIA_URL", currentPath)
                        intent.putExtra("MEDIA_THUMB", dataModel.mediaThumb)
                        intent.putExtra("COPY_CAPTION", dataModel.mediaCaption)
                        intent.putExtra("BROWSE_FUL", dataModel.postUrl)
                        intent.putExtra("REPOST_FULL", currentPath)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        adapter.activity.startActivity(intent)
                        val INITIAL_POSITION = ViewMediaActivity.INITIAL_POSITION
                    } else {
                        // The file is gone: report it and drop the entry
                        val mediaType = if (currentPath.contains("mp4")) "video" else "image"
                        MediaHelper.showToast(adapter.context, adapter.context.getString(R.string.file_not_found, mediaType))
                        adapter.launchDownload(dataModel)
                        // items is replaced with a new list minus this model, and
                        // notifyItemRemoved uses the position captured when the listener was
                        // built, so that position must still match the row.
                        adapter.items = adapter.items - dataModel
                        adapter.notifyItemRemoved(position)
                    }
                }
            }
            else -> {
                if (adapter.listener != null) {
                    // In selection mode the options dialog is skipped and the tap is replayed on
                    // the primary card view through whatever click listener it has.
                    val itemView = holder.primary as MaterialCardView
                    itemView.callOnClick()
                } else {
                    val activity = adapter.activity
                    val currentPath = path
                    val f = File(currentPath)
                    val confirmDialog = ConfirmDialog(activity)
                    val view = activity.layoutInflater.inflate(R.layout.dialog_poup, null, false)
                    // Looks up a child of the inflated layout and throws NullPointerException
                    // naming the resource if it is absent, so a layout missing any of these IDs
                    // fails here before the dialog is shown.
                    fun <T : View> requireChild(id: Int): T =
                        ViewBindings.findChildViewById<T>(view, id)
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
                    val repostLayout: LinearLayout = requireChild(R.id.repostLayout)
                    val saveLayout: LinearLayout = requireChild(R.id.saveLayout)
                    val browseLayout: LinearLayout = requireChild(R.id.browseLayout)
                    val videoRepostLayout: LinearLayout = requireChild(R.id.videoRepostLayout)
                    val shareVideoLayout: LinearLayout = requireChild(R.id.shareVideoLayout)
                    val captionLayout: LinearLayout = requireChild(R.id.captionLayout)
                    val audioLayout: LinearLayout = requireChild(R.id.audioLayout)
                    val deleteLayout: LinearLayout = requireChild(R.id.deleteLayout)
                    val sourceTextView: MaterialTextView = requireChild(R.id.sourceTextView)
                    // The inflated root is cast to LinearLayout, so the layout's root view must be
                    // one.
                    confirmDialog.setContentView(view as LinearLayout)
                    // The .mp3 check runs first, so a saved name containing both extensions is
                    // treated as audio; names matching neither keep the visibilities set in the
                    // layout.
                    if (dataModel.mediaSaved.contains(".mp3")) {
                        saveLayout.visibility = View.GONE
                        repostLayout.visibility = View.GONE
                        captionLayout.visibility = View.VISIBLE
                        shareVideoLayout.visibility = View.GONE
                        deleteLayout.visibility = View.GONE
                        videoRepostLayout.visibility = View.GONE
                        audioLayout.visibility = View.VISIBLE
                    } else if (dataModel.mediaSaved.contains(".mp4")) {
                        videoRepostLayout.visibility = View.VISIBLE
                    }
                    // Each option gets its own listener that shares confirmDialog, so the chosen
                    // action can dismiss the dialog itself.
                    saveLayout.setOnClickListener(ActionClickListener(dataModel, adapter, confirmDialog, 0))
                    repostLayout.setOnClickListener(ActionClickListener(dataModel, adapter, confirmDialog, 1))
                    captionLayout.setOnClickListener(ShareClickListener(dataModel, adapter, f, confirmDialog))
                    shareVideoLayout.setOnClickListener(ShareClickListener(confirmDialog, adapter, f, dataModel))
                    deleteLayout.setOnClickListener(ActionClickListener(confirmDialog, dataModel, adapter))
                    videoRepostLayout.setOnClickListener(DialogDataClickListener(confirmDialog, dataModel, adapter, currentPath, 3))
                    audioLayout.setOnClickListener(DialogPathClickListener(confirmDialog, 6, adapter, currentPath))
                    browseLayout.setOnClickListener(SelectionClickListener(confirmDialog, adapter, f, dataModel, position))
                    // The footer text names the platform that DownloadsAdapter.platformName
                    // derives from dataModel.
                    sourceTextView.text = adapter.context.getString(R.string.post_source, DownloadsAdapter.platformName(dataModel))
                    confirmDialog.show()
                }
            }
        }
    }
}
