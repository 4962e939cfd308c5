/*
 * RecyclerView adapter for the selection lists. It inflates one fixed row layout per holder and
 * leaves all row content and click wiring to the itemBinder function passed in. Each list that
 * supplies its own binder can therefore reuse this class.
 */
package space.story.saver.video.downloader.intros.activity

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import com.sangcomz.fishbun.ui.picker.e_2
import space.story.saver.video.downloader.R
import util.CategoryItem

class SelectionAdapter(
    val activity: BaseActivity,
    val itemBinder: (CategoryItem, RecyclerView.ViewHolder) -> Any?
) : ListAdapter<CategoryItem, RecyclerView.ViewHolder>(ItemList()) {

    val layoutRes: Int = R.layout.layout_select_item

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(activity)
            .inflate(layoutRes, parent, false)
        return e_2(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Whatever the binder returns is ignored.
        itemBinder(item, holder)
    }
}
