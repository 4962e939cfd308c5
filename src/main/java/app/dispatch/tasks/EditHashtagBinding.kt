package app.dispatch.tasks

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import space.story.saver.video.downloader.R
import toolbar.ToolbarBinding

/**
 * View binding of the hashtag edit screen (layout hashtag_edit), area F's part. The text field is
 * called editText by the screen and hashtagInput by its tag toggles and copy button.
 */
class EditHashtagBinding(
    @JvmField val root: LinearLayout,
    @JvmField val toolbar: ToolbarBinding,
    @JvmField val editText: AppCompatEditText,
    @JvmField val hashtagLayout: LinearLayout,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val button: MaterialButton
) {
    val hashtagInput: AppCompatEditText get() = editText

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): EditHashtagBinding {
            val root = inflater.inflate(R.layout.hashtag_edit, null, false) as LinearLayout
            return EditHashtagBinding(
                root,
                ToolbarBinding.bind(root.findViewById(R.id.toolbar)),
                root.findViewById(R.id.edit_text),
                root.findViewById(R.id.hashtag_layout),
                root.findViewById(R.id.recycler_view),
                root.findViewById(R.id.button)
            )
        }
    }
}
