/*
 * Inflates hashtag_result without a parent and builds the binding from its toolbar, input field,
 * clear button, type radio group, loading and empty texts, and result list, each found by id. It
 * shares its simple name with ui.ActivityBinding, so imports must name the package.
 */
package viewbinding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import space.story.saver.video.downloader.R
import toolbar.ToolbarBinding

/**
 * View binding of the hashtag result screen (layout hashtag_result). The search field is also
 * called inputField, its search button (clearButton) also copyButton by the key handler.
 */
class ActivityBinding(
    @JvmField val root: LinearLayout,
    @JvmField val toolbar: ToolbarBinding,
    @JvmField val hashtagInput: AppCompatEditText,
    @JvmField val clearButton: AppCompatImageView,
    @JvmField val typeGroup: RadioGroup,
    @JvmField val loadingText: TextView,
    @JvmField val emptyText: TextView,
    @JvmField val resultList: RecyclerView
) {
    /**
     * A getter over hashtagInput typed as View, so both names refer to one field.
     */
    val inputField: View get() = hashtagInput
    /**
     * Returns clearButton, so a listener set through copyButton replaces the clear button's
     * listener.
     */
    val copyButton: View get() = clearButton

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityBinding {
            // No parent is given, so the root's layout_* attributes are dropped. The cast fails if
            // the layout's root is not a LinearLayout.
            val root = inflater.inflate(R.layout.hashtag_result, null, false) as LinearLayout
            // A missing id yields null, which the non-null parameters reject with an exception.
            return ActivityBinding(
                root,
                ToolbarBinding.bind(root.findViewById(R.id.toolbar)),
                root.findViewById(R.id.hashtag_input),
                root.findViewById(R.id.clear_button),
                root.findViewById(R.id.type_group),
                root.findViewById(R.id.loading_text),
                root.findViewById(R.id.empty_text),
                root.findViewById(R.id.result_list)
            )
        }
    }
}
