/*
 * Keeps a filter thumbnail row's binding so the adapter reaches its views directly.
 */
package space.story.saver.video.downloader.imageeditor

import androidx.recyclerview.widget.RecyclerView
import viewbinding.ThumbnailItemBinding

class ThumbnailViewHolder(val binding: ThumbnailItemBinding) : RecyclerView.ViewHolder(binding.root)
