/*
 * Handles long presses for three lists, and the kind value chooses how host and item are cast. A
 * long press starts the list's selection mode if none is active, then fires the click listener on
 * the item's card through callOnClick. Every branch returns true, which consumes the long press.
 */
package space.story.saver.video.downloader

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import com.google.android.material.card.MaterialCardView
import app.data.insert.TaggedHolder
import space.story.saver.video.downloader.helperClasses.DownloadsAdapter
import space.story.saver.video.downloader.waSaver.SavedWAActivity
import space.story.saver.video.downloader.waSaver.SavedWAViewHolder

// Long-click handler shared by several lists; kind selects the host/item pair.
class SavedItemLongClickListener(val host: Any, val kind: Int, val item: Any) : View.OnLongClickListener {
    /**
     * Kinds 0 and 1 are matched exactly. Any other kind is treated as a SavedWAActivity list.
     */
    override fun onLongClick(view: View?): Boolean {
        when (kind) {
            0 -> {
                val holder = item as CardBindingHolder
                val activity = host as SavedGalleryActivity
                // Both paths click the card, but only this one starts selection first. So the
                // press acts under the mode it found or the one it just started.
                if (activity.actionMode == null) {
                    activity.startSelection()
                    (holder.binding.cardView as MaterialCardView).callOnClick()
                    return true
                } else {
                    (holder.binding.cardView as MaterialCardView).callOnClick()
                    return true
                }
            }

            1 -> {
                val holder = item as TaggedHolder
                val adapter = host as DownloadsAdapter
                // listener holds the adapter's action mode. While it is set, a long press does
                // nothing but still consumes the event.
                if (adapter.listener == null) {
                    // The list is redrawn and the earlier selection emptied before the mode opens,
                    // so the count starts from zero.
                    adapter.notifyDataSetChanged()
                    adapter.selectedIds.clear()
                    // refreshRunnable serves as the ActionMode callback. startSupportActionMode
                    // can return null, so the "0 selected" title is set only when a mode was
                    // actually created.
                    val mode = (adapter.activity as AppCompatActivity).startSupportActionMode(adapter.refreshRunnable)
                    adapter.listener = mode
                    if (mode != null) {
                        mode.setTitle("0 " + adapter.context.getString(R.string.selected_files))
                    }
                    (holder.primary as MaterialCardView).callOnClick()
                }
                return true
            }

            else -> {
                val holder    = item as SavedWAViewHolder
                val activity    = host as SavedWAActivity
                // Unlike kind 1, the card is clicked whether or not a mode was just started.
                if (activity.actionMode == null) {
                    activity.enterSelectionMode()
                }
                (holder.binding.cardView as CardView).callOnClick()
                return true
            }
        }
    }
}
