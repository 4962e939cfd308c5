package space.story.saver.video.downloader

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter that lists the bitmaps shown by [GridResultActivity].
 */
class GridAdapter(
    private val activity: GridResultActivity,
    val bitmaps: Array<out Bitmap?>
) : RecyclerView.Adapter<GridItemViewHolder>() {
    /**
     * The label of the tile bound last: the array size less its index, so 5 bitmaps show 5, 4, 3,
     * 2, 1 on every bind.
     */
    var count: Int = bitmaps.size
    /**
     * Starts at the array size, so the highlight first matches only the last position. Sharing
     * that tile (SelectionClickListener kind 1) lowers it by one, moving the highlight back.
     */
    var startIndex = bitmaps.size
    override fun getItemCount(): Int {
        return bitmaps.size
    }

    override fun onBindViewHolder(holder: GridItemViewHolder, index: Int) {
        val actionImageView = holder.actionIcon
        val thumbnailImageView = holder.imageView
        // A null slot returns before the image, label or listener is set.
        val bitmap = bitmaps.getOrNull(index) ?: return

        thumbnailImageView.setImageBitmap(bitmap)

        count = bitmaps.size - index

        if (startIndex == index + 1) {
            thumbnailImageView.setPadding(3, 3, 3, 3)
            thumbnailImageView.setBackgroundResource(R.drawable.bg_window)
        } else {
            thumbnailImageView.setPadding(0, 0, 0, 0)
            thumbnailImageView.setBackgroundResource(0)
        }

        if (startIndex != bitmaps.size) {
            if (startIndex < index + 1) {
                actionImageView.visibility = View.VISIBLE
            } else {
                actionImageView.visibility = View.GONE
            }
        }

        holder.textView.text = count.toString()


        thumbnailImageView.setOnClickListener(
            SelectionClickListener(
                activity, bitmap, this, index, holder
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridItemViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_grid, parent, false)

        return GridItemViewHolder(view)
    }
}
