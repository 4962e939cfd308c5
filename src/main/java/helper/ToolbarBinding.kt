package helper

import android.view.View
import space.story.saver.video.downloader.ViewStoryHighliteActivity

/**
 * Helpers merged into one class; [kind] picks the screen. 18: the story screen's controls, which
 * hide() takes away once the screen has opened.
 */
class ToolbarBinding(val target: Any?, val kind: Int) {
    fun hide() {
        when (kind) {
            18 -> (target as ViewStoryHighliteActivity).binding.controlsLayout.visibility = View.GONE
        }
    }
}
