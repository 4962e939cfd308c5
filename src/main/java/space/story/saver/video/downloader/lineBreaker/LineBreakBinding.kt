/*
 * Inflates line_break with no parent and finds the toolbar, text field and copy button by id,
 * handing them to the activity through this holder.
 */
package space.story.saver.video.downloader.lineBreaker

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import com.google.android.material.button.MaterialButton
import space.story.saver.video.downloader.R
import toolbar.ToolbarBinding

/** View binding of the line breaker screen (layout line_break). */
class LineBreakBinding(
    @JvmField val root: LinearLayout,
    @JvmField val toolbar: ToolbarBinding,
    @JvmField val textInput: AppCompatEditText,
    @JvmField val copyButton: MaterialButton
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LineBreakBinding {
            // With no parent, the root's layout attributes give it no layout params;
            // setContentView supplies them when the activity attaches the view.
            val root = inflater.inflate(R.layout.line_break, null, false) as LinearLayout
            // If an id is missing, findViewById yields null and construction fails, because these
            // fields are non-null.
            return LineBreakBinding(
                root,
                ToolbarBinding.bind(root.findViewById(R.id.toolbar)),
                root.findViewById(R.id.text_input),
                root.findViewById(R.id.copy_button)
            )
        }
    }
}
