/*
 * Inflates the alternative splash layout and finds its views in the constructor, giving the ad
 * container its own nested TypedHolder binding.
 */
package layout

import android.view.LayoutInflater
import android.view.View
import app.data.insert.TypedHolder
import space.story.saver.video.downloader.R

/** View binding of the alternative splash (layout a_splash_all). */
class ActivityBinding(val root: View) {
    /**
     * The lookups run in the constructor. If an id is missing, findViewById's null fails here when
     * it is stored in a non-null property.
     */
    val loader: View = root.findViewById(R.id.loader)
    val itemBinding: TypedHolder = TypedHolder.bind(root.findViewById(R.id.adContainer))
    val textView: View = root.findViewById(R.id.textView)
    val frameLayout: View = root.findViewById(R.id.frameLayout)
    val firstLayout: View = root.findViewById(R.id.firstLayout)
    val secondLayout: View = root.findViewById(R.id.secondLayout)

    companion object {
        // Inflated with no parent, so the root's XML layout params are dropped until it is
        // attached.
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ActivityBinding(inflater.inflate(R.layout.a_splash_all, null, false))
    }
}
