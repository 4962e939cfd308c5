package androidx.appcompat.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import space.story.saver.video.downloader.R

/**
 * View binding shared by several layouts, as R8 merged them; the views follow the root as b to g.
 * The how-to-use screen: b app bar, c toolbar, d Facebook layout, e Threads layout, f tabs, g pager.
 * The post grid item (a): b type icon, c progress overlay, d percent text, e container, f thumbnail, g check layout.
 */
class b1_2(val a: View, val b: Any?, val c: Any?, val d: Any?, val e: Any?, val f: Any?, val g: Any?) {
    companion object {
        /** Inflates the post grid item (item_post_grid) into parent's layout params. */
        @JvmStatic
        fun a(inflater: LayoutInflater, parent: ViewGroup?): b1_2 {
            val root = inflater.inflate(R.layout.item_post_grid, parent, false)
            return b1_2(
                root, root.findViewById(R.id.post_type_icon), root.findViewById(R.id.post_progress_overlay),
                root.findViewById(R.id.post_percent), root.findViewById(R.id.post_container),
                root.findViewById(R.id.post_thumbnail), root.findViewById(R.id.post_check_layout)
            )
        }
    }
}
