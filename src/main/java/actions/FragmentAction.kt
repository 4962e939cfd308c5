package actions

import android.view.View
import space.story.saver.video.downloader.fragment.ReelsFragment

/**
 * Merged fragment action picked by kind.
 * 7: the reels tab shows its progress bar while a page of clips loads (ResultHandler2 kind 1 hides it).
 */
class FragmentAction(@JvmField val owner: Any, @JvmField val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            7 -> (owner as ReelsFragment).binding.progressBar.visibility = View.VISIBLE
        }
    }
}
