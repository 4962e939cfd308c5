package app.dispatch.tasks

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import space.story.saver.video.downloader.R
import toolbar.ToolbarBinding

/**
 * View binding shared by several layouts, as R8 merged them; kind says which one. Kind 14, the
 * how-to-use intro: indicator, itemBinding (the ad holder), slide, actionButton and the pager.
 * Kind 0, the hashtag editor (layout hashtag_edit, made by inflate): toolbar, the text (editText,
 * which the tag switches read as hashtagInput), the tag list in hashtagLayout, and the copy button.
 * Kind 15, the web-login explanation dialog (made by inflate with its layout): the two method
 * texts, the close icon and the continue button.
 */
class EditHashtagBinding(
    val root: View, val indicator: Any?, val itemBinding: Any?, val slide: Any?, val actionButton: Any?,
    val pager: Any?, val kind: Int
) {
    val viewPager: Any? get() = pager

    lateinit var toolbar: ToolbarBinding
    lateinit var editText: AppCompatEditText
    val hashtagInput: AppCompatEditText get() = editText
    lateinit var recyclerView: RecyclerView
    lateinit var hashtagLayout: LinearLayout
    lateinit var button: MaterialButton

    val methodText: Any? get() = indicator
    val methodText2: Any? get() = itemBinding
    val closeIcon: Any? get() = slide
    val continueButton: Any? get() = actionButton

    companion object {
        fun inflate(inflater: LayoutInflater): EditHashtagBinding {
            val root = inflater.inflate(R.layout.hashtag_edit, null, false)
            return EditHashtagBinding(root, null, null, null, null, null, 0).apply {
                toolbar = ToolbarBinding.bind(root.findViewById(R.id.toolbar))
                editText = root.findViewById(R.id.edit_text)
                recyclerView = root.findViewById(R.id.recycler_view)
                hashtagLayout = root.findViewById(R.id.hashtag_layout)
                button = root.findViewById(R.id.button)
            }
        }

        /** The web-login explanation dialog (R.layout.dialog_web_login), kind 15. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, layout: Int): EditHashtagBinding {
            val root = inflater.inflate(layout, null, false)
            return EditHashtagBinding(
                root, root.findViewById<View>(R.id.method_text), root.findViewById<View>(R.id.method_text2),
                root.findViewById<View>(R.id.close_icon), root.findViewById<View>(R.id.continue_button), null, 15
            )
        }
    }
}
