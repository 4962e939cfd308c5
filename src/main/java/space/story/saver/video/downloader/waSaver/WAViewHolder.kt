package space.story.saver.video.downloader.waSaver

import androidx.recyclerview.widget.RecyclerView
import views.ActivityBinding

// Row of the status list (MediaListAdapter on WAActivity).
class WAViewHolder(@JvmField val binding: ActivityBinding) : RecyclerView.ViewHolder(binding.root)
