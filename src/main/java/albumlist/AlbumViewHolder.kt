package albumlist

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of the picker's album list. */
class AlbumViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
