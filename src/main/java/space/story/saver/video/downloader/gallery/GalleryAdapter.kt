/*
 * Shows gallery entries in a RecyclerView in one of two modes, chosen by the constructor's
 * viewType. With 0 it shows bucket tiles: each tile loads its cover with Glide, shows the bucket
 * name and a count taken from the activity's GalleryViewModel, and opens that bucket through
 * GalleryGridActivityFragment.openBucket when clicked. With any other value it shows image cards:
 * each card loads a thumbnail and passes clicks to SavedItemClickListener. The holder created in
 * onCreateViewHolder matches the cast in onBindViewHolder because both test the same constructor
 * field.
 */
package space.story.saver.video.downloader.gallery

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import viewbinding.GalleryBucketBinding
import itemviews.ActivityBinding
import space.story.saver.video.downloader.SavedItemClickListener

// viewType 0 lists the buckets, any other value lists single images.
class GalleryAdapter(
    val activity: GalleryMainActivity,
    val listItemsPosts: ArrayList<GalleryImage>,
    val viewType: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Only a constructor viewType of exactly 1 gives a type per position. For 0, or any other
     * value, the superclass default is used.
     */
    override fun getItemViewType(position: Int): Int {
        // The image list uses the position itself as the view type.
        return if (viewType != 1) {
            super.getItemViewType(position)
        } else {
            position
        }
    }

    override fun getItemCount(): Int {
        return listItemsPosts.size
    }

    /**
     * The viewType parameter here is not used. The holder kind comes from the adapter's own field,
     * so onBindViewHolder can cast it without checking.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (this.viewType == 0) {
            val binding = GalleryBucketBinding.inflate(
                activity.layoutInflater,
                parent,
                false
            )
            GalleryItemHolder(binding)
        } else {
            val binding = ActivityBinding.inflate(
                activity.layoutInflater,
                parent,
                false
            )
            GalleryCardHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (viewType == 0) {
            val itemHolder = holder as GalleryItemHolder
            val binding = itemHolder.binding

            // getOrNull leaves the tile unbound when the position is past the end of the list, so
            // it does not throw.
            listItemsPosts.getOrNull(position)?.let { model ->
                Glide.with(activity).load(model.imgPath).centerCrop().into(binding.image)
                binding.bucketNameText.text = model.bucketName
                // The count starts at defaultMaxImages, which is 0, and adds one for each entry in
                // bucketNames that equals this bucket's name. For example, bucketNames [Camera,
                // Camera, Screenshots] gives 2 for Camera.
                var count  = GalleryMainActivity.defaultMaxImages
                for (i in 0 until activity.galleryViewModel.bucketNames.size) {
                    val item = activity.galleryViewModel.bucketNames[i]
                    if (item == model.bucketName) {
                        count++
                    }
                }
                binding.countText.text = count.toString()
                binding.itemLayout.setOnClickListener(View.OnClickListener {
                    GalleryGridActivityFragment.openBucket(activity, model.bucketName.toString())
                })
            }
        } else {
            val cardHolder = holder as GalleryCardHolder
            val binding = cardHolder.binding
            
            listItemsPosts.getOrNull(position)?.let { model ->
                binding.badge.visibility = View.GONE
                binding.overlay.visibility = View.GONE

                Glide.with(activity).load(model.imgPath).into(binding.thumbnail)

                binding.itemLayout.setOnClickListener(SavedItemClickListener(activity, cardHolder, model, this, 1))
            }
        }
    }
}
