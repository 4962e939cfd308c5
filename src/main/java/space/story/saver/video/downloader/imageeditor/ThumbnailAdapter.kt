/*
 * Shows one row for each entry of the activity's pickerListeners list, which addThumbnailCoroutine
 * appends to. Each row loads the entry's b through Glide and shows its a as the label. It also
 * attaches a ThumbnailClickListener that carries the entry, this adapter and the bound position.
 * The row at selectedPosition gets the highlight label color, and all other rows get grey.
 */
package space.story.saver.video.downloader.imageeditor

import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import viewbinding.ThumbnailItemBinding

class ThumbnailAdapter(
    val activity: ImageEditActivity
) : RecyclerView.Adapter<ThumbnailViewHolder>() {

    /**
     * Starts at 0, so the first row is highlighted until this value changes and the rows are bound
     * again.
     */
    var selectedPosition = 0

    override fun getItemCount(): Int = activity.pickerListeners.size

    override fun onBindViewHolder(holder: ThumbnailViewHolder, position: Int) {
        val activity = this.activity
        val item = activity.pickerListeners[position]

        Glide.with(activity)
            .load(item.b)
            .into(holder.binding.imageView as ImageView)

        (holder.binding.imageView as ImageView).setOnClickListener(
            ThumbnailClickListener(activity, item, this, position)
        )

        val textView = holder.binding.textView as TextView
        textView.text = item.a

        if (selectedPosition == position) {
            textView.setTextColor(Color.parseColor("#f44527"))
        } else {
            textView.setTextColor(Color.parseColor("#828282"))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbnailViewHolder {
        val binding = ThumbnailItemBinding.inflate(activity.layoutInflater, parent)
        return ThumbnailViewHolder(binding)
    }

    /**
     * Item ids are simply the positions.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

}
