/*
 * Inflates hashtag_main without a parent, finds its toolbar, search field, search icon and three
 * recycler views by id, and builds the binding from them. A viewbinding.ActivityBinding with the
 * same simple name also exists, so callers must import the right one.
 */
package ui

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import space.story.saver.video.downloader.R
import toolbar.ToolbarBinding

/**
 * View binding of the hashtag generator's main screen (layout hashtag_main). The search field is
 * named searchEditText, hashtagInput and scroll by its callers, the search icon also
 * generateButton.
 */
class ActivityBinding(
    @JvmField val root: LinearLayout,
    @JvmField val toolbar: ToolbarBinding,
    @JvmField val searchEditText: AppCompatEditText,
    @JvmField val searchIcon: AppCompatImageView,
    @JvmField val themeRecyclerView: RecyclerView,
    @JvmField val categoryRecyclerView: RecyclerView,
    @JvmField val gridRecyclerView: RecyclerView
) {
    /**
     * Returns the same view as searchEditText, not a copy.
     */
    val hashtagInput: AppCompatEditText get() = searchEditText
    /**
     * Also returns the search field, only typed as View.
     */
    val scroll: View get() = searchEditText
    /**
     * Returns searchIcon, so a listener set through either name lands on the same view.
     */
    val generateButton: View get() = searchIcon

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityBinding {
            // With no parent, the root's layout_* attributes are dropped, and the caller must
            // attach the root itself. The cast throws if the layout's root is not a LinearLayout.
            val root = inflater.inflate(R.layout.hashtag_main, null, false) as LinearLayout
            // findViewById gives null for a missing id, which the non-null parameters reject with
            // an exception.
            return ActivityBinding(
                root,
                ToolbarBinding.bind(root.findViewById(R.id.toolbar)),
                root.findViewById(R.id.search_edit_text),
                root.findViewById(R.id.search_icon),
                root.findViewById(R.id.theme_recycler_view),
                root.findViewById(R.id.category_recycler_view),
                root.findViewById(R.id.grid_recycler_view)
            )
        }
    }
}
