package app.callbacks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import space.story.saver.video.downloader.R

/**
 * View binding of the language screen (layout a_language) and, under the same name, of the History
 * page (layout history_page: a list in a frame, which the page calls mainView).
 */
class LanguageBinding(val root: View, val recyclerView: RecyclerView) {
    lateinit var textDone: TextView

    val mainView: RecyclerView get() = recyclerView

    constructor(root: View, recyclerView: RecyclerView, textDone: TextView) : this(root, recyclerView) {
        this.textDone = textDone
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LanguageBinding {
            val root = inflater.inflate(R.layout.a_language, null, false)
            return LanguageBinding(root, root.findViewById(R.id.recyclerView), root.findViewById(R.id.textDone))
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LanguageBinding {
            val root = inflater.inflate(R.layout.history_page, parent, attachToParent)
            return LanguageBinding(root, root.findViewById(R.id.recyclerView))
        }
    }
}
