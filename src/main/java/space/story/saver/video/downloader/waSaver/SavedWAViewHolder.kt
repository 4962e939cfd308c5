package space.story.saver.video.downloader.waSaver

import androidx.recyclerview.widget.RecyclerView
import views.ActivityBinding

// Row of the saved-status list (MediaListAdapter on SavedWAActivity).
class SavedWAViewHolder(@JvmField val binding: ActivityBinding) : RecyclerView.ViewHolder(binding.root)
