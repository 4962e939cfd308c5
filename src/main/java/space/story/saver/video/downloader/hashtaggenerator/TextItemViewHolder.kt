/*
 * Holds the row container and the label text of a TwoPanelBinding row, so the adapter can set the
 * text and the click listener without looking them up again.
 */
package space.story.saver.video.downloader.hashtaggenerator

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import app.ui.binding.TwoPanelBinding

class TextItemViewHolder(binding: TwoPanelBinding) :
    RecyclerView.ViewHolder(binding.rootView) {
    val root: LinearLayout = binding.topContainer
    val textView: MaterialTextView = binding.labelText
}
