package app.dispatch.tasks

import android.view.LayoutInflater
import android.view.View
import space.story.saver.video.downloader.R

/**
 * View binding shared by several layouts, as R8 merged them; kind says which one. Kind 14, the
 * how-to-use intro: indicator, itemBinding (the ad holder), slide, actionButton and the pager.
 */
class EditHashtagBinding(
    val root: View, val indicator: Any?, val itemBinding: Any?, val slide: Any?, val actionButton: Any?,
    val pager: Any?, val kind: Int
) {
    val viewPager: Any? get() = pager

    // Kind 15, the web-login explanation dialog: the two method texts, the close icon and the
    // continue button.
    val methodText: Any? get() = indicator
    val methodText2: Any? get() = itemBinding
    val closeIcon: Any? get() = slide
    val continueButton: Any? get() = actionButton

    companion object {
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
