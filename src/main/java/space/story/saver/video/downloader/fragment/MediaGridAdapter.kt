/*
 * Shows StoriesFragment posts in a RecyclerView in one of two layouts, chosen by the constructor's
 * viewType for every row rather than per position. Layout 0 is a highlight tray row with a
 * thumbnail and title; any other value gives a post card whose overlay, type icon and selection
 * badge are recomputed on each bind from the host's downloadingIds, pendingCache, actionMode and
 * downloadedItems. Both layouts read items by position and wire click listeners that call back
 * into the host.
 */
package space.story.saver.video.downloader.fragment

import android.support.v4.media.session.b_2
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.b1_2
import androidx.recyclerview.widget.RecyclerView
import app.click.TaggedClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.google.android.material.textview.MaterialTextView
import app.data.insert.DownloadedData
import app.ui.binding.ActivityCmResultBinding
import space.story.saver.video.downloader.ItemLongClickListener
import space.story.saver.video.downloader.R
import space.story.saver.video.downloader.SelectionClickListener
import w7.h

class MediaGridAdapter(
    val host: StoriesFragment,
    val items: ArrayList<DownloadedData>,
    val viewType: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        // Switches on the constructor's viewType; the type argument passed in by RecyclerView is
        // ignored.
        when (viewType) {
            0 -> {
                // binds the highlight tray item views by id
                val view = host.layoutInflater.inflate(R.layout.item_media_grid, parent, false)
                val layout = view as LinearLayout
                // missingId follows the lookup in progress, so a failed lookup names the id that
                // was absent in the exception below.
                var missingId = R.id.grid_image
                val imageView = b_2.j(view, R.id.grid_image) as AppCompatImageView?
                if (imageView != null) {
                    missingId = R.id.grid_text
                    val textView = b_2.j(view, R.id.grid_text) as MaterialTextView?
                    if (textView != null) {
                        val binding = ActivityCmResultBinding(layout, layout, imageView, textView)
                        return LinearBindingHolder(binding)
                    }
                }
                // Reached only when one of the two view lookups returned null.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

            else -> {
                val binding = b1_2.a(host.layoutInflater, parent)
                return ImageViewHolder(binding)
            }
        }
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                val linear = holder as LinearBindingHolder
                val binding = linear.binding
                // getOrNull leaves the row untouched when position is past the end of items
                // instead of throwing.
                items.getOrNull(position)?.let { item ->
                    (Glide.with(binding.icon as AppCompatImageView).load(item.mediaThumb).centerCrop() as RequestBuilder<*>)
                        .into(binding.icon as AppCompatImageView)
                    (binding.label as MaterialTextView).text = item.highlightTrayTitle
                    (binding.container as LinearLayout).setOnClickListener(TaggedClickListener(host, 12, item))
                }
            }

            else -> {
                val viewHolder = holder as ImageViewHolder
                val binding = viewHolder.binding
                items.getOrNull(position)?.let { item ->
                    val card = binding.e as RelativeLayout
                    val thumb = binding.f as AppCompatImageView
                    val overlay = binding.c as RelativeLayout
                    val badgeLayout = binding.g as LinearLayout
                    val typeIcon = binding.b as AppCompatImageView
                    // Every card gets the same fixed height from resources, whatever the
                    // thumbnail's size.
                    card.layoutParams = card.layoutParams.apply {
                        height = host.requireActivity().resources.getDimensionPixelSize(
                            R.dimen.dp_retrieve_code_height
                        )
                    }
                    // The percentage is looked up in stateMap by postId and suffixed with %, so a
                    // stored 40 shows as "40%"; while the map is empty the text is not written.
                    if (host.stateMap.isNotEmpty()) {
                        (binding.d as MaterialTextView).text = host.stateMap[item.postId].toString() + "%"
                    }
                    Glide.with(thumb).load(item.mediaThumb).into(thumb)
                    // Hides the badge up front because the pending cache branch below does not
                    // touch it.
                    if (host.actionMode == null) badgeLayout.visibility = View.GONE
                    // The overlay is shown for posts whose id is in host.downloadingIds and hidden
                    // otherwise, because a recycled view may carry a previous row's state.
                    if (host.downloadingIds.contains(item.postId)) {
                        if (overlay.visibility == View.GONE) overlay.visibility = View.VISIBLE
                    } else overlay.visibility = View.GONE
                    // Icon priority: a post in pendingCache shows the downloading icon; otherwise
                    // h.D on the media url with "mp4" decides between the play icon and no icon.
                    if (host.pendingCache.containsKey(item.postId)) {
                        typeIcon.visibility = View.VISIBLE
                        typeIcon.setImageResource(R.drawable.baseline_downloading_24)
                    } else {
                        if (h.D(item.mediaUrl, "mp4", false)) {
                            typeIcon.visibility = View.VISIBLE
                            typeIcon.setImageResource(R.drawable.baseline_play_24)
                        } else typeIcon.visibility = View.GONE
                        if (host.actionMode == null) badgeLayout.visibility = View.GONE
                        else if (host.downloadedItems.contains(position)) {
                            badgeLayout.visibility = View.VISIBLE
                        } else badgeLayout.visibility = View.GONE
                    }
                    // Both listeners capture the holder, and the click listener also takes this
                    // adapter and the position bound here.
                    card.setOnLongClickListener(ItemLongClickListener(host, item, viewHolder, 3))
                    card.setOnClickListener(
                        SelectionClickListener(host, item, viewHolder, this, position, 4)
                    )
                }
            }
        }
    }
}
