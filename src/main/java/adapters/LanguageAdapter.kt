package adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import space.story.saver.video.downloader.R

/** The language list: each row (layout a_language_item) is bound by the binder (view, item, position). */
class LanguageAdapter(private val binder: (Any, Any, Any) -> Unit) :
    RecyclerView.Adapter<LanguageAdapter.Holder>() {
    private var items: List<Any> = emptyList()

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    /** Hands over the list to show. */
    @SuppressLint("NotifyDataSetChanged")
    fun a(list: List<Any>) {
        items = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.a_language_item, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        binder(holder.itemView, items[position], position)
    }
}
