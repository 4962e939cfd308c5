/*
 * Binds saved downloads to a RecyclerView, loading thumbnails and avatars with Glide from files
 * under the public Downloads folder, and tracks a multi-select mode. Each bind rebuilds the item's
 * local path from its saved name, picks thumbnail and avatar sources by fallback, and attaches
 * click and long-click listeners that receive the adapter, the bound views and the item. Selection
 * is kept in selectedIds as item hash codes. While the ActionMode in listener is non-null, every
 * row shows its selection toggle, and updateSelectionState keeps the mode's title current or ends
 * the mode when nothing is selected.
 */
package space.story.saver.video.downloader.helperClasses

import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ActionMode
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.MultiCallback
import app.data.insert.DownloadedData
import app.data.insert.TaggedHolder
import com.bumptech.glide.Glide
import util.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.card.MaterialCardView
import host.DetailHost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import space.story.saver.video.downloader.R
import space.story.saver.video.downloader.SavedItemLongClickListener
import space.story.saver.video.downloader.fragment.HistoryFragment
import java.io.File

class DownloadsAdapter(
    val activity: FragmentActivity, items: ArrayList<DownloadedData>,
    val adapterInterface: DetailHost, var viewType: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val context: FragmentActivity = activity
    /**
     * Assigning a new list does not refresh the view by itself; callers need to notify the adapter
     * after replacing it.
     */
    var items: List<DownloadedData> = items
    /**
     * Non-null only while a selection ActionMode is active; onBindViewHolder checks it to switch
     * rows into selection display.
     */
    var listener: ActionMode? = null
    /**
     * Root for saved media: each row's file is resolved as <Downloads>/<app_name>/<mediaSaved>.
     */
    val downloadDir: File =
        File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .absolutePath
        )

    val refreshRunnable = MultiCallback(this, 24)
    /**
     * Holds hashCode() values of selected items, not positions, so items with equal hash codes are
     * selected together; insertion order is kept.
     */
    val selectedIds = LinkedHashSet<Int>()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Every row reports the same adapter-wide type, so all holders share one recycling pool
     * whatever layout they were inflated with.
     */
    override fun getItemViewType(position: Int): Int {
        return viewType
    }

    /**
     * The layout comes from HistoryFragment.isGridView at creation time, not from viewType;
     * holders created before the flag changes keep their old layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(
            if (!HistoryFragment.isGridView) R.layout.layout_downloads_list else R.layout.layout_downloads,
            parent, false
        )
        return com.sangcomz.fishbun.ui.picker.e_2(view)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The inflated layout root must be a MaterialCardView, or this cast throws.
        val mediaWrapper: MaterialCardView = holder.itemView as MaterialCardView
        val binding = TaggedHolder.bind(mediaWrapper)
        val mediaCard: View = mediaWrapper
        val mediaData =
            items[position]

        val filter = File.separator
        val mediaInfoPath = mediaData.mediaSaved
        // Example: mediaSaved "clip.mp4" gives "<Downloads>/<app_name>/clip.mp4"; the same string
        // is passed to the click listeners below.
        val mediaLocalPath = "$downloadDir$filter${context.getString(R.string.app_name)}$filter$mediaInfoPath"
        binding.mediaSubtitle.text = mediaData.name

        // media caption
        if (mediaData.mediaCaption != "")
            // An empty caption falls back to "<app_name>/<mediaSaved>" as the title.
            binding.mediaTitle.text = mediaData.mediaCaption
        else
            binding.mediaTitle.text = "${context.getString(R.string.app_name)}$filter${mediaData.mediaSaved}"


        val diskCacheStrategy = DiskCacheStrategy.b
        // One options object, reused by every non-frame request below.
        val diskCacheStrategyOADV = RequestOptions().diskCacheStrategy(diskCacheStrategy)

        // videos load the frame at 1 s, other files load directly
        val glideRequestBuilder =
            if (mediaData.mediaSaved.contains(".mp4", false)) {
                val frameOption =
                    RequestOptions().frame(1000000)
                // Decoded as a bitmap from the local file; this builder is reused below as the
                // direct thumbnail, as the error fallback for a remote thumbnail and as the
                // last-resort avatar.
                Glide.with(context).asBitmap().load(File(mediaLocalPath))
                    .apply(frameOption.diskCacheStrategy(diskCacheStrategy))
            } else {
                Glide.with(context).load(mediaLocalPath).apply(diskCacheStrategyOADV)
            }

        var profilePicUrl = mediaData.profilePic

        // media with no thumbnails
        if (mediaData.mediaThumb == "") {
            // Without a remote thumbnail, videos use the frame at 10000 µs (0.01 s) rather than
            // the 1 s frame, and other files load the local file directly.
            if (mediaData.mediaSaved.contains(".mp4", false)) {
                val frameOption =
                    RequestOptions().frame(10000)
                Glide.with(context).asBitmap().load(File(mediaLocalPath))
                    .apply(frameOption).into(binding.mediaThumbnail)
            } else {
                glideRequestBuilder
                    .apply(diskCacheStrategyOADV).into(binding.mediaThumbnail)
            }
        } else {
            // The stored thumbnail URL is tried first; if it fails, Glide runs glideRequestBuilder
            // on the local file instead.
            val glideRequestBuilderT = Glide.with(context).load(mediaData.mediaThumb)
            glideRequestBuilderT.error(glideRequestBuilder).apply(diskCacheStrategyOADV)
                .into(binding.mediaThumbnail)
        }

        // Avatar precedence is profilePic, then mediaThumb, then the local media itself, each
        // circle-cropped with ic_food shown while loading.
        if (profilePicUrl != "") {
            profilePicUrl = mediaData.profilePic
            Glide.with(context).load(profilePicUrl).apply(diskCacheStrategyOADV)
                .centerCrop()
                .circleCrop()
                .placeholder(R.drawable.ic_food).into(binding.profilePic)
        } else if (mediaData.mediaThumb != "") {
            Glide.with(context).load(mediaData.mediaThumb).apply(diskCacheStrategyOADV)
                .centerCrop()
                .circleCrop()
                .placeholder(R.drawable.ic_food)
                .into(binding.profilePic)
        } else {
            glideRequestBuilder
                .apply(diskCacheStrategyOADV).centerCrop().circleCrop()
                .placeholder(R.drawable.ic_food)
                .into(binding.profilePic)
        }

        // checking media for its type
        if (mediaData.mediaSaved.contains(".mp4", false)) {
            // Matching uses contains, not endsWith, and ".mp4" is checked before ".mp3"; for
            // example "a.mp4.jpg" still gets the video icon.
            binding.mediaIcon.visibility = View.VISIBLE
            binding.mediaIcon.setImageResource(R.drawable.ic_media)
        } else if (mediaData.mediaSaved.contains(".mp3", false)) {
            binding.mediaIcon.visibility = View.VISIBLE
            binding.mediaIcon.setImageResource(R.drawable.ic_audio)
        } else {
            binding.mediaIcon.visibility = View.GONE
        }

        // Listeners are set on every bind, so a recycled card never keeps the previous item's
        // handlers.
        mediaCard.setOnLongClickListener(SavedItemLongClickListener(this, 1, binding))

        // In selection mode the overlay is hidden and the toggle shows checked or empty depending
        // on whether this item's hash code is in selectedIds; outside it, the overlay is shown
        // instead.
        if (listener != null) {
            binding.thumbnailOverlay.visibility = View.GONE
            binding.selectionToggle.visibility = View.VISIBLE
            val hash = mediaData.hashCode()
            binding.selectionToggle.setImageResource(
                if (selectedIds.contains(hash)) R.drawable.check_circle
                else R.drawable.ic_circle
            )
        } else {
            binding.thumbnailOverlay.visibility = View.VISIBLE
            binding.selectionToggle.visibility = View.GONE
        }

        // Both the card and its overlay capture this item, its local path and the bind-time
        // position.
        mediaCard.setOnClickListener(
            MediaCardClickListener(
                this, mediaData,
                binding, mediaLocalPath, position
            )
        )
        binding.thumbnailOverlay.setOnClickListener(
            MediaCardClickListener(
                this,
                binding, mediaLocalPath, mediaData, position
            )
        )
    }

    /**
     * With nothing selected, ends the ActionMode; otherwise sets the title (3 selected gives "3 "
     * plus the selected_item string) and invalidates the mode so its menu is prepared again.
     */
    fun updateSelectionState() {
        val count = selectedIds.size
        if (count == 0) {
            selectedIds.clear()
            listener?.finish()
            listener?.title = "$count ${context.getString(R.string.selected_item)}"
        } else {
            listener?.title = "$count ${context.getString(R.string.selected_item)}"
            listener?.invalidate()
        }
    }

    /**
     * Runs ActionClickListener2 as the coroutine body on the IO dispatcher in the activity's
     * lifecycleScope, so the work is cancelled when the activity is destroyed.
     */
    fun launchDownload(mediaData: DownloadedData) {
        context.lifecycleScope.launch(
            Dispatchers.IO,
            block = ActionClickListener2(this, mediaData, null)
        )
    }

    companion object {
        /**
         * Returns selected items in list order, not selection order: with items A, B, C and C then
         * A selected, the result is [A, C].
         */
        fun filterSelected(adapter: DownloadsAdapter): ArrayList<DownloadedData> {
            val selected = ArrayList<DownloadedData>()
            for (item in adapter.items) {
                if (adapter.selectedIds.contains(item.hashCode())) selected.add(item)
            }
            return selected
        }

        /**
         * Case-sensitive substring test on postUrl, with Instagram checked first; a URL matching
         * neither, including an empty one, is labelled "Thread".
         */
        fun platformName(item: DownloadedData): String {
            return when {
                item.postUrl.contains("instagram", ignoreCase = false) -> "Instagram"
                item.postUrl.contains("facebook", ignoreCase = false) -> "Facebook"
                else -> "Thread"
            }
        }
    }

}
