/*
 * Moves the single selection of a SelectionAdapter list to the clicked row. All four kinds run the
 * same steps: remember the old index, store the clicked holder's current position in the shared
 * IntRef, then notify both positions. The adapter then rebinds the old and new rows.
 */
package space.story.saver.video.downloader.intros.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

class SelectionClickListener(
    val selectedIndexRef: Ref.IntRef,
    val holder: RecyclerView.ViewHolder,
    val adapterRef: Ref.ObjectRef<SelectionAdapter>,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {

            // ================= CATEGORY =================
            0 -> {
                val previous = selectedIndexRef.element

                // The position is read at click time, so it reflects any moves since the row was
                // bound.
                selectedIndexRef.element = holder.absoluteAdapterPosition

                // Example: with the selection at 2, a tap on row 5 stores 5 and notifies rows 2
                // and 5. Tapping the row that is already selected notifies the same position
                // twice.
                adapterRef.element.notifyItemChanged(previous)
                adapterRef.element.notifyItemChanged(selectedIndexRef.element)
            }

            // ================= COUNTRY =================
            1 -> {
                val previous = selectedIndexRef.element

                selectedIndexRef.element = holder.absoluteAdapterPosition

                adapterRef.element.notifyItemChanged(previous)
                adapterRef.element.notifyItemChanged(selectedIndexRef.element)
            }

            // ================= MUSIC =================
            2 -> {
                val previous = selectedIndexRef.element

                selectedIndexRef.element = holder.absoluteAdapterPosition

                adapterRef.element.notifyItemChanged(previous)
                adapterRef.element.notifyItemChanged(selectedIndexRef.element)
            }

            // ================= WATCH CATEGORY =================
            else -> {
                val previous = selectedIndexRef.element

                selectedIndexRef.element = holder.absoluteAdapterPosition

                adapterRef.element.notifyItemChanged(previous)
                adapterRef.element.notifyItemChanged(selectedIndexRef.element)
            }
        }
    }
}
