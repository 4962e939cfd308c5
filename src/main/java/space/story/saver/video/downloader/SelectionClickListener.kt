/*
 * Routes taps from several screens through one listener: the constructor sets kind and stores
 * untyped references, and onClick casts them back to the types that kind expects. Kind 5 replaces
 * a confirm dialog with a delete dialog whose positive button passes the file, adapter, item and
 * position to DeleteFileClickListener. Kind 1 stores a grid bitmap in the shared image store,
 * sends it through a share chooser, then advances the adapter's startIndex. Kinds 0, 2, 3 and 4
 * share one flow: during action mode a tap toggles the item's overlay and the host's selection
 * collections and title; otherwise it opens the item.
 */
package space.story.saver.video.downloader

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import java.io.File
import app.data.insert.DownloadedData
import d8.ViewUtils
import a4.AlertDialogBuilder
import V3.ConfirmDialog
import viewbinding.CreditsBarBinding as HeaderBinding
import space.story.saver.video.downloader.fragment.ProfilePostsFragment
import space.story.saver.video.downloader.fragment.ReelsFragment
import space.story.saver.video.downloader.fragment.StoriesFragment
import space.story.saver.video.downloader.fragment.VideoViewHolder
import space.story.saver.video.downloader.fragment.ImageViewHolder
import space.story.saver.video.downloader.fragment.MediaGridAdapter
import space.story.saver.video.downloader.fragment.FolderViewHolder
import space.story.saver.video.downloader.helperClasses.ApiKeys
import space.story.saver.video.downloader.helperClasses.DeleteFileClickListener
import space.story.saver.video.downloader.helperClasses.DownloadsAdapter
import space.story.saver.video.downloader.helperClasses.MediaHelper

/**
 * Holds no mutable state of its own: every effect of a click lands on the host, adapter, view
 * holder or preferences that were passed in.
 */
class SelectionClickListener : View.OnClickListener {
    // Selects which click behaviour onClick runs
    val kind: Int
    /**
     * The adapter position captured when the listener was built; onClick works on a local copy, so
     * the increment in kind 1 never changes this stored value and each click starts from the same
     * number.
     */
    val position: Int
    /**
     * The concrete type behind host, item, extra and holder depends on the constructor used; for
     * kinds 0, 2, 3 and 4 extra holds the view holder and holder the adapter, while for kind 5
     * holder holds a File.
     */
    val host:Any
    val item:Any
    val extra:Any
    val holder:Any

    /**
     * Fixes kind at 5; extra must be the adapter whose activity and context build the delete
     * dialog.
     */
    constructor(host: ConfirmDialog, extra : DownloadsAdapter, holder: File, item: DownloadedData, position: Int) : super() {
        kind = 5
        this.host = host
        this.item = item
        this.extra = extra
        this.holder = holder
        this.position = position
    }

    /**
     * The caller picks kind, and it must agree with the runtime type of host, extra and holder, or
     * the casts in onClick throw ClassCastException on the first tap.
     */
    constructor(host : Any, item : DownloadedData, extra : RecyclerView.ViewHolder, holder : RecyclerView.Adapter<*>, position: Int, kind : Int) {
        this.kind = kind
        this.host = host
        this.item = item
        this.extra = extra
        this.holder = holder
        this.position = position
    }

    /**
     * Fixes kind at 1; holder is the tile whose background and action icon change after a share.
     */
    constructor(host : GridResultActivity,item : Bitmap, extra : GridAdapter, position: Int, holder: GridItemViewHolder) {
        kind = 1
        this.host = host
        this.item = item
        this.extra = extra
        this.position = position
        this.holder = holder
    }

    /**
     * postId stays as initialised unless the item's postId is a key in the host's map, and that
     * value is what the open-item calls receive.
     */
    override fun onClick(v: View) {
        var postId = ""
        // Shadows the field so that ++position in kind 1 only changes this local.
        var position = position
        var context : Context
when (kind){
        5 -> {
            (host as ConfirmDialog).dismiss()
            val builder = AlertDialogBuilder(
                (extra as DownloadsAdapter).activity,
               0
            )
            // All dialog strings are resolved from the adapter's context.
            context=extra.context
            builder.setTitle(context.getString(R.string.delete_files))
            builder.setMessage(context.getString(R.string.delete_this_file))
                .setCancelable(true)
                .setPositiveButton(
                    context.getString(R.string.delete),
                    DeleteFileClickListener(
                        holder as File,extra, item as DownloadedData, position
                    )
                )
                .setNegativeButton(context.getString(R.string.cancel), DialogDismissListener(5))
                .show()
        }
       1 -> {
            // Share the grid tile through Instagram
            context = host as GridResultActivity
            val bitmap: Bitmap = item as Bitmap
            val adapter: GridAdapter = extra as GridAdapter
            val holder:GridItemViewHolder= holder as GridItemViewHolder
            try {
                // The title is built from the adapter's count, so a count of 7 names the entry
                // "title7"; insertImage returns the new entry's URI as a string.
                val path = MediaStore.Images.Media.insertImage(
                    context.contentResolver, bitmap, "title" + adapter.count, null
                )
                val bmpUri = Uri.parse(path)
                // Restricting the intent with setPackage limits the chooser to that one app; the
                // bitmap travels as a content URI in the stream extra.
                val share = Intent("android.intent.action.SEND")
                share.setPackage("com.instagram.android")
                share.setType("image/png")
                share.putExtra("android.intent.extra.STREAM", bmpUri)
                context.startActivity(Intent.createChooser(share, "Share"))
                // Compares position + 1 with startIndex. For example, position 3 matches
                // startIndex 4: the tile's background is cleared, its indicator is shown, and
                // startIndex drops to 3.
                if (adapter.startIndex == ++position) {
                    holder.imageView.setBackgroundResource(0)
                    holder.actionIcon.visibility = View.VISIBLE
                    adapter.startIndex = adapter.startIndex - 1
                    // Resets count to the number of tiles, then redraws every tile.
                    adapter.count = adapter.bitmaps.size
                    adapter.notifyDataSetChanged()
                }
            } catch (e: java.lang.Exception) {
                Log.e("SelectionClickListener", "Could not share grid tile", e)
                MediaHelper.showToast(context, context.getString(R.string.share_failed_info, "Instagram"))
            }


        }
        0 -> {
            (host as AllHighliteActivity).apply {
                val item = item as DownloadedData
                val gridItem = extra as ItemViewHolder
                val adapter = holder as MediaListAdapter
                // The size check and title use adapter.owner while additions and removals use the
                // host's collections; both refer to one set only when the owner is the host.
                val activity = adapter.owner as AllHighliteActivity
                // A cached entry supplies mediaSaved for the item and the postId passed to
                // openStoryHighlight.
                if (mediaByKey.containsKey(item.postId)) {
                    postId = item.postId
                    item.mediaSaved = mediaByKey[item.postId]!! as String
                }
                // Without an action mode a tap always opens the item and never selects it.
                if (actionMode != null) {
                    // Items found in mediaByKey cannot be selected; tapping them opens them even
                    // while the action mode is active.
                    if (!mediaByKey.containsKey(item.postId)) {
                        val viewRes = gridItem.binding.g as LinearLayout
                        // The overlay's visibility is the selection flag: GONE means unselected,
                        // so the tap selects; any other value means selected, so the tap
                        // deselects.
                        if (viewRes.visibility == View.GONE) {
                            // Selection is limited by the remaining download credits
                            if (activity.selectedItems.size < sharedPreferences.getInt("downloadCredits", 12)) {
                                // The item's hashCode is stored rather than the item; with the
                                // default of 12 credits and 12 already selected the check fails
                                // and the header icon button is clicked instead.
                                selectedItems.add(
                                    (adapter.items[position] as DownloadedData).hashCode()
                                )
                                // positionList keeps the adapter positions alongside the hashes in
                                // selectedItems.
                                positionList.add(position)
                                viewRes.visibility = View.VISIBLE
                            } else {
                                ((binding.header as HeaderBinding).iconButton as AppCompatImageView).callOnClick()
                            }
                        } else {
                            // The item to remove is looked up at the holder's current
                            // bindingAdapterPosition rather than the stored position, so its hash
                            // matches the row as now bound.
                            selectedItems.remove(
                                (
                                        adapter.items.getOrNull(
                                            gridItem.bindingAdapterPosition
                                        ) as? DownloadedData
                                        )?.hashCode()!!
                            )
                            positionList.remove(position)
                            viewRes.visibility = View.GONE
                        }
                        // With 3 items selected the title becomes "3 " followed by the
                        // files_selected string.
                        val downloadedIdsSize: Int = activity.selectedItems.size
                        // When the last item is deselected the title falls back to the generic
                        // highlights string or to this highlight's own title.
                        if (downloadedIdsSize == 0) {
                            activity.selectedItems.clear()
                            if (activity.highliteId == "") {
                                activity.actionMode!!.setTitle(activity.getString(R.string.highlites))
                            } else {
                                activity.actionMode!!.setTitle(activity.highliteTitle)
                            }
                        } else {
                            activity.actionMode!!.setTitle(
                                "$downloadedIdsSize ${
                                    activity.getString(
                                        R.string.files_selected
                                    )
                                }"
                            )
                            // Invalidating makes the action mode re-run its prepare step so its
                            // menu reflects the new count.
                            activity.actionMode!!.invalidate()
                        }
                    } else {
                        val activityName: String = ApiKeys.activityName
                        MediaHelper.openStoryHighlight(
                            this@apply,
                            postId, item
                        )
                        // The task runs in the activity's lifecycleScope, so it is cancelled if
                        // the activity is destroyed before it finishes; the non-selection path
                        // below uses a different task.
                        lifecycleScope.launch { HighliteDelayTask.runAfterDelay() }
                    }
                } else {
                    val activityName2: String = ApiKeys.activityName
                    MediaHelper.openStoryHighlight(
                        this@apply,
                        postId, item
                    )
                    lifecycleScope.launch { HighliteDelayTaskSecond.runAfterDelay() }
                }
            }
        }
        // Same flow as kind 0 for profile posts: selectedIds is the cached map, selectedNames
        // holds hashes and downloadedNames holds positions.
        2 -> {
            (host as ProfilePostsFragment).apply {
                val item = item as DownloadedData
                val gridItem = extra as FolderViewHolder
                val adapter = holder as MediaListAdapter
                val fragment = adapter.owner as ProfilePostsFragment
                if (selectedIds.containsKey(item.postId)) {
                    postId = item.postId
                    item.mediaSaved = selectedIds[item.postId]!!
                }
                if (actionMode != null) {
                    if (!selectedIds.containsKey(item.postId)) {
                        val viewRes = gridItem.binding.g as LinearLayout
                        if (viewRes.visibility == View.GONE) {
                            if (fragment.selectedNames.size < sharedPreferences.getInt(
                                    "downloadCredits",
                                    12
                                )
                            ) {
                                selectedNames.add(
                                    (adapter.items[position] as DownloadedData).hashCode()
                                )
                                downloadedNames.add(position)
                                viewRes.visibility = View.VISIBLE
                            } else {
                                (binding.header.iconButton as AppCompatImageView).callOnClick()
                            }
                        } else {
                            // Deselection looks the row up by absoluteAdapterPosition, unlike kind
                            // 0, which uses bindingAdapterPosition.
                            selectedNames.remove(
                                (
                                        adapter.items.getOrNull(
                                            gridItem.absoluteAdapterPosition
                                        ) as? DownloadedData
                                        )?.hashCode()!!
                            )
                            downloadedNames.remove(position)
                            viewRes.visibility = View.GONE
                        }
                        val downloadedIdsSize: Int = fragment.selectedNames.size
                        if (downloadedIdsSize == 0) {
                            fragment.selectedNames.clear()
                            // With nothing selected the title reverts to the shared userName held
                            // on ProfilePostsFragment.
                            fragment.actionMode!!.setTitle(ProfilePostsFragment.userName)
                        } else {
                            fragment.actionMode!!.setTitle(
                                "$downloadedIdsSize ${
                                    fragment.getString(
                                        R.string.files_selected
                                    )
                                }"
                            )
                            fragment.actionMode!!.invalidate()
                        }
                    } else {
                        ApiKeys.activityName
                        MediaHelper.openStoryHighlight(
                            requireActivity(),
                            postId, item
                        )
                        MoreActivity.FIRST_PAGE
                        ViewUtils.onItemOpened(requireActivity())
                        // Records where the item was opened from: 1 here, 3 for reels and 2 for
                        // stories; apply() writes the preference asynchronously.
                        sharedPreferences.edit().putInt("from", 1).apply()
                    }
                } else {
                    ApiKeys.activityName
                    MediaHelper.openStoryHighlight(requireActivity(), postId, item)
                    MoreActivity.FIRST_PAGE
                    ViewUtils.onItemOpened(requireActivity())
                    sharedPreferences.edit().putInt("from", 1).apply()
                }
            }
        }
        // Same flow for reels: selectedItems is the cached map, selectedIds holds hashes and
        // positionList holds positions.
        3 -> {
            (host as ReelsFragment).apply {
                val item: DownloadedData = item as DownloadedData
                val gridItem: VideoViewHolder = extra as VideoViewHolder
                val adapter: MediaListAdapter = holder as MediaListAdapter
                val fragment: ReelsFragment = adapter.owner as ReelsFragment
                if (selectedItems.containsKey(item.postId)) {
                    postId = item.postId
                    item.mediaSaved = selectedItems[item.postId]!!
                }
                if (actionMode != null) {
                    if (!selectedItems.containsKey(item.postId)) {
                        val viewRes: LinearLayout =
                            gridItem.binding.g as LinearLayout
                        if (viewRes.getVisibility() == View.GONE) {
                            if (fragment.selectedIds.size < sharedPreferences.getInt(
                                    "downloadCredits",
                                    12
                                )
                            ) {
                               selectedIds
                                    .add((adapter.items[position] as DownloadedData).hashCode())
                                // Boxing with Integer.valueOf keeps add and the later remove
                                // working on the element value rather than on an index.
                                positionList.add(Integer.valueOf(position))
                                viewRes.setVisibility(View.VISIBLE)
                            } else {
                                (binding.header.iconButton as AppCompatImageView).callOnClick()
                            }
                        } else {
                            selectedIds.remove(
                                (adapter.items
                                    .getOrNull(gridItem.getBindingAdapterPosition()) as DownloadedData).hashCode()
                            )
                            positionList.remove(Integer.valueOf(position))
                            viewRes.setVisibility(View.GONE)
                        }
                        val downloadedIdsSize: Int = fragment.selectedIds.size
                        if (downloadedIdsSize == 0) {
                            fragment.selectedIds.clear()
                            // The empty-selection title also comes from
                            // ProfilePostsFragment.userName, not from this fragment.
                            fragment.actionMode!!.setTitle(ProfilePostsFragment.userName)
                        } else {
                            fragment.actionMode!!.setTitle("$downloadedIdsSize ${fragment.getString(R.string.files_selected)}")
                            fragment.actionMode!!.invalidate()
                        }
                    } else {
                        ApiKeys.activityName
                        MediaHelper.openStoryHighlight(requireActivity(), postId, item)
                        MoreActivity.FIRST_PAGE
                        ViewUtils.onItemOpened(requireActivity())
                        // Marks the open as coming from the reels screen.
                        sharedPreferences.edit().putInt("from", 3).apply()
                    }
                } else {
                    ApiKeys.activityName
                    MediaHelper.openStoryHighlight(requireActivity(), postId, item)
                    MoreActivity.FIRST_PAGE
                    ViewUtils.onItemOpened(requireActivity())
                    sharedPreferences.edit().putInt("from", 3).apply()
                }
            }
        }
        // Kind 4 follows the same steps for stories: a non-null actionMode means selection mode.
        4 -> {
            (host as StoriesFragment).apply {
                val item: DownloadedData = item as DownloadedData
                val gridItem: ImageViewHolder = extra as ImageViewHolder
                val adapter: MediaGridAdapter = holder as MediaGridAdapter
                // This adapter exposes its fragment as host rather than owner; pendingCache plays
                // the cached-map role and downloadedItems holds positions.
                val fragment: StoriesFragment = adapter.host as StoriesFragment
                if (pendingCache.containsKey(item.postId)) {
                    postId = item.postId
                    item.mediaSaved = pendingCache[item.postId]!!
                }
                if (actionMode != null) {
                    if (!pendingCache.containsKey(item.postId)) {
                        val viewRes: LinearLayout =
                            gridItem.binding.g as LinearLayout
                        if (viewRes.getVisibility() == View.GONE) {
                            if (fragment.selectedItems.size < sharedPreferences.getInt(
                                    "downloadCredits",
                                    12
                                )
                            ) {
                              selectedItems
                                    .add((adapter.items[position] as DownloadedData).hashCode())
                                downloadedItems.add(Integer.valueOf(position))
                                viewRes.setVisibility(View.VISIBLE)
                            } else {
                                ((binding.header as HeaderBinding).iconButton as AppCompatImageView).callOnClick()
                            }
                        } else {
                            // Deselection here uses absoluteAdapterPosition to find the row's
                            // item.
                            selectedItems.remove(
                                (adapter.items
                                    .getOrNull(gridItem.getAbsoluteAdapterPosition()) as DownloadedData).hashCode()
                            )
                            downloadedItems.remove(Integer.valueOf(position))
                            viewRes.setVisibility(View.GONE)
                        }
                        val downloadedIdsSize: Int = fragment.selectedItems.size
                        if (downloadedIdsSize == 0) {
                            fragment.selectedItems.clear()
                            // As with reels, the title reverts to the shared userName once nothing
                            // is selected.
                            fragment.actionMode!!.setTitle(ProfilePostsFragment.userName)
                        } else {
                            fragment.actionMode!!.setTitle("$downloadedIdsSize ${fragment.getString(R.string.files_selected)}")
                            fragment.actionMode!!.invalidate()
                        }
                    } else {
                        ApiKeys.activityName
                        MediaHelper.openStoryHighlight(requireActivity(), postId, item)
                        MoreActivity.FIRST_PAGE
                        ViewUtils.onItemOpened(requireActivity())
                        // Marks the open as coming from the stories screen.
                        sharedPreferences.edit().putInt("from", 2).apply()
                    }
                } else {
                    ApiKeys.activityName
                    MediaHelper.openStoryHighlight(requireActivity(), postId, item)
                    MoreActivity.FIRST_PAGE
                    ViewUtils.onItemOpened(requireActivity())
                    sharedPreferences.edit().putInt("from", 2).apply()
                }
            }
        }
}
    }
}
