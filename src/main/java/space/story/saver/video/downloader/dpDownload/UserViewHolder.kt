/*
 * Holds the username, full name and circular avatar views of one search result row, looked up once
 * when the row is created so later binds can reuse them.
 */
package space.story.saver.video.downloader.dpDownload

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textview.MaterialTextView

import de.hdodenhof.circleimageview.CircleImageView

import space.story.saver.video.downloader.R

class UserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val username: MaterialTextView
    val fullName: MaterialTextView
    val avatar: CircleImageView

    init {
        username = itemView.findViewById(R.id.username)
        fullName = itemView.findViewById(R.id.fullname)
        avatar = itemView.findViewById(R.id.avatar)
    }
}
