package tasks

import android.view.View
import space.story.saver.video.downloader.fragment.ProfilePostsFragment

/**
 * Merged "before the background work" action picked by kind.
 * 6: the posts tab shows its progress bar while a page of the feed loads (ListResultCallback hides it).
 */
class PreExecuteAction(@JvmField val owner: Any, @JvmField val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            6 -> (owner as ProfilePostsFragment).binding.progressBar.visibility = View.VISIBLE
        }
    }
}
