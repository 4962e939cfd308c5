/*
 * Holds one grid cell's image, caption and action icon, each found by id once when the holder is
 * created, so binding code can reuse them without repeated lookups.
 */
package space.story.saver.video.downloader

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView

class GridItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @JvmField
    val imageView: AppCompatImageView = itemView.findViewById(R.id.imageView)

    @JvmField
    val textView: MaterialTextView = itemView.findViewById(R.id.textView)

    @JvmField
    val actionIcon: AppCompatImageView = itemView.findViewById(R.id.actionIcon)
}
