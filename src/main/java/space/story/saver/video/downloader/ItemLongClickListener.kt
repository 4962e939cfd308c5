/*
 * Handles long presses on items in four lists, with kind choosing the owner: 0
 * AllHighliteActivity, 1 ProfilePostsFragment, 2 ReelsFragment, and any other kind
 * StoriesFragment. Each branch checks whether the item's postId is already a key in the owner's
 * map. If it is not, the branch opens selection mode when needed and selects the item by clicking
 * the holder's view. If it is, the branch opens the post options dialog. The long press is always
 * consumed, except in the profile list while pendingNames has entries.
 */
package space.story.saver.video.downloader

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.data.insert.DownloadedData
import space.story.saver.video.downloader.fragment.FolderViewHolder
import space.story.saver.video.downloader.fragment.ImageViewHolder
import space.story.saver.video.downloader.fragment.ProfilePostsFragment
import space.story.saver.video.downloader.fragment.ReelsFragment
import space.story.saver.video.downloader.fragment.StoriesFragment
import space.story.saver.video.downloader.fragment.VideoViewHolder

class ItemLongClickListener(val owner: Any, val item: DownloadedData, val holder: RecyclerView.ViewHolder, val kind: Int) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        when (kind) {
        0 -> {
            val fragment = owner as AllHighliteActivity
            val itemViewHolder = holder as ItemViewHolder
            if (!fragment.mediaByKey.containsKey(item.postId)) {
                if (fragment.actionMode == null) {
                    // The header button is clicked first, so selection mode exists before the
                    // item's view receives its click.
                    fragment.binding.includeHashtag.actionButton.callOnClick()
                }
                (itemViewHolder.binding.e as View).callOnClick()
            } else {
                AppUtils.showPostOptionsDialog(fragment, item)
            }
            return true
        }

        1 -> {
            val fragment = owner as ProfilePostsFragment
            val itemViewHolder = holder as FolderViewHolder

            // While pendingNames has entries, the method returns false and the long press is not
            // consumed.
            if (fragment.pendingNames.isEmpty() != true) {
                return false
            } else if (!fragment.selectedIds.containsKey(item.postId)) {
                if (fragment.actionMode == null) {
                    fragment.binding.header.actionButton.callOnClick()
                }
                (itemViewHolder.binding.e as View).callOnClick()
            } else {
                // activity!! throws if the fragment is no longer attached when the long press
                // arrives.
                AppUtils.showPostOptionsDialog(fragment.activity!!, item)
            }
            return true
        }

        2 -> {
            val fragment = owner as ReelsFragment
            val itemViewHolder = holder as VideoViewHolder

            if (!fragment.selectedItems.containsKey(item.postId)) {
                if (fragment.actionMode == null) {
                    fragment.binding.header.actionButton.callOnClick()
                }
                (itemViewHolder.binding.e as View).callOnClick()
            } else {
                // Reels use selectedItems as the map, keyed by postId like the other lists.
                AppUtils.showPostOptionsDialog(fragment.activity!!, item)
            }
            return true
        }

        else -> {
            val fragment = owner as StoriesFragment
            val viewHolder = holder as ImageViewHolder

            if (!fragment.pendingCache.containsKey(item.postId)) {
                // In stories, a null actionMode is what triggers entering selection mode.
                if (fragment.actionMode == null) {
                    fragment.binding.header.actionButton.callOnClick()
                }
                (viewHolder.binding.e as View).callOnClick()
            } else {
                AppUtils.showPostOptionsDialog(fragment.activity!!, item)
            }
            return true
        }
    }
}
}
