package app.callbacks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import space.story.saver.video.downloader.R

/**
 * View binding shared by several screens, as R8 merged them: the views after the root are b, c
 * and d, and kind says which screen they belong to (0 the language screen, 14 the privacy policy).
 */
class LanguageBinding(@JvmField val root: View, val b: Any?, val c: Any?, val d: Any?, val kind: Int) {
    constructor(root: View, recyclerView: RecyclerView, textDone: TextView) : this(root, recyclerView, textDone, null, 0)

    /** A hashtag check row (kind 19): its check box and title. */
    constructor(root: View, kind: Int, checkBox: Any?, title: Any?) : this(root, checkBox, title, null, kind)

    // hashtag check row
    @JvmField val checkBox: Any? = b
    @JvmField val title: Any? = c

    // language screen
    val recyclerView: RecyclerView get() = b as RecyclerView
    val textDone: TextView get() = c as TextView

    // history page (layout history_page: a list in a frame)
    val mainView: RecyclerView get() = b as RecyclerView

    // privacy policy
    val swipeRefresh: Any? get() = b
    val webView: Any? get() = c
    val pbWish: View get() = d as View

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LanguageBinding {
            val root = inflater.inflate(R.layout.a_language, null, false)
            return LanguageBinding(root, root.findViewById(R.id.recyclerView), root.findViewById(R.id.textDone))
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LanguageBinding {
            val root = inflater.inflate(R.layout.history_page, parent, false)
            if (attachToParent) parent?.addView(root)
            return LanguageBinding(root, root.findViewById<RecyclerView>(R.id.recyclerView), null, null, 0)
        }
    }
}
