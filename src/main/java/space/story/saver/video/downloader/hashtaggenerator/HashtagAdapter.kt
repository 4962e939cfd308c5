/*
 * Binds a list in one of two layouts chosen by the type given at construction, not by viewType.
 * Type 0 shows TagItem rows with a label and an icon, and any other type shows plain String rows.
 * Each row gets a click listener that carries its item. The holder kind made in onCreateViewHolder
 * must match the cast in onBindViewHolder, which holds because both switch on the same type.
 */
package space.story.saver.video.downloader.hashtaggenerator

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ActivityCmResultBinding
import app.ui.binding.TwoPanelBinding
import app.click.TaggedClickListener
import space.story.saver.video.downloader.FileOpenClickListener

class HashtagAdapter (
    private val activity: HMainActivity,
    private val taglist: ArrayList<*>,
    private val type: Int,
)  : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun getItemCount(): Int {
        // Both branches return the list size, so type does not change the count.
        return when (type) {
            0 -> taglist.size
            else -> taglist.size
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (type) {
            0 -> {
                val holder = holder as TagIconHolder

                // A position past the end gives null and leaves the row unbound.
                val tags: TagItem =
                    taglist.getOrNull(position) as TagItem? ?: return

                holder.label.text = tags.text
                // count is used as a drawable resource id here.
                holder.icon.setImageResource(tags.count)
                holder.container.setOnClickListener(
                    TaggedClickListener(
                        activity,
                        15,
                        tags
                    )
                )

            }

            else -> {
                val holder = holder as TextItemViewHolder

                // For any type other than 0 the items are read as Strings; a missing one leaves
                // the row unbound.
                val text: String =
                    taglist.getOrNull(position) as String? ?: return

                holder.textView.text = text
                holder.root.setOnClickListener(
                    FileOpenClickListener(
                        activity,
                        4, holder, text
                    )
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {


        return when (type) {
            0 -> {
                val binding = ActivityCmResultBinding.inflate(
                    activity.layoutInflater,
                    parent,
                    false
                )
                TagIconHolder(
                    binding
                )
            }
            else -> {
                val binding = TwoPanelBinding.inflate(
                    activity.layoutInflater,
                    parent,
                    false
                )
                TextItemViewHolder(
                    binding
                )
            }
        }
    }
}
