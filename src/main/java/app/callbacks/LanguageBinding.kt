package app.callbacks

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import space.story.saver.video.downloader.R

/** View binding of the language screen (layout a_language). */
class LanguageBinding(val root: View, val recyclerView: RecyclerView, val textDone: TextView) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LanguageBinding {
            val root = inflater.inflate(R.layout.a_language, null, false)
            return LanguageBinding(root, root.findViewById(R.id.recyclerView), root.findViewById(R.id.textDone))
        }
    }
}
