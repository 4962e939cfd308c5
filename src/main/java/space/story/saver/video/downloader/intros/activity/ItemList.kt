/*
 * Two category items count as the same entry when their names match, and as unchanged only when
 * they compare equal.
 */
package space.story.saver.video.downloader.intros.activity

import androidx.recyclerview.widget.DiffUtil
import models.CategoryItem

/** Diffing of the intro lists' items. */
class ItemList : DiffUtil.ItemCallback<CategoryItem>() {
    override fun areItemsTheSame(oldItem: CategoryItem, newItem: CategoryItem) = oldItem.name == newItem.name

    override fun areContentsTheSame(oldItem: CategoryItem, newItem: CategoryItem) = oldItem == newItem
}
