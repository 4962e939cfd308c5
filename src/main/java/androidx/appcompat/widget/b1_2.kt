package androidx.appcompat.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import space.story.saver.video.downloader.R

/**
 * View binding shared by several layouts, as R8 merged them; the views follow the root as b to g.
 * The how-to-use screen: b app bar, c toolbar, d Facebook layout, e Threads layout, f tabs, g pager.
 * The media grid tile (a(inflater, parent)): b type icon, c download overlay, d percent, e card,
 * f thumbnail, g check badge.
 */
class b1_2(@JvmField val a: View, @JvmField val b: Any?, @JvmField val c: Any?, @JvmField val d: Any?, @JvmField val e: Any?, @JvmField val f: Any?, @JvmField val g: Any?) {
    companion object {
        @JvmStatic
        fun a(inflater: LayoutInflater, parent: ViewGroup?): b1_2 {
            val root = inflater.inflate(R.layout.media_tile, parent, false)
            return b1_2(
                root, root.findViewById(R.id.tileTypeIcon), root.findViewById(R.id.tileOverlay),
                root.findViewById(R.id.tilePercent), root.findViewById(R.id.tileCard),
                root.findViewById(R.id.tileThumb), root.findViewById(R.id.tileCheck)
            )
        }
    }
}
