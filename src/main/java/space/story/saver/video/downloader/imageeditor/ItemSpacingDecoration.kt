/*
 * Adds horizontal gaps between list items: each item whose position is not the last gets spacing
 * on its right, and the last item gets it on its left.
 */
package space.story.saver.video.downloader.imageeditor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemSpacingDecoration(val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // With five items, positions 0 to 3 get right spacing and position 4 gets left spacing.
        val position = parent.getChildAdapterPosition(view)
        val totalItemCount = state.itemCount
        if (position == totalItemCount - 1) {
            // Last item: spacing on the left
            outRect.left = spacing
            outRect.right = 0
        } else {
            // Other items: spacing on the right
            outRect.right = spacing
            outRect.left = 0
        }
    }
}
