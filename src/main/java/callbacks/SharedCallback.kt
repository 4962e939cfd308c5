package callbacks

import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.view.ActionMode
import space.story.saver.video.downloader.fragment.ProfilePostsFragment
import space.story.saver.video.downloader.fragment.StoriesFragment
import space.story.saver.video.downloader.gallery.GalleryMainActivity

/**
 * The app's action-mode callbacks, merged by R8; [kind] picks the screen. 20: the gallery's image
 * selection, which ends with the selection cleared. 19 and 21: the profile's posts and stories
 * tabs, whose mode is forgotten when it ends so the grid redraws without check marks.
 */
class SharedCallback(val target: Any?, val kind: Int) : ActionMode.Callback {
    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean = true

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = false

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean = false

    override fun onDestroyActionMode(mode: ActionMode) {
        when (kind) {
            19 -> (target as ProfilePostsFragment).apply {
                actionMode = null
                refreshAdapter()
            }
            20 -> (target as GalleryMainActivity).selectedImages.clear()
            21 -> (target as StoriesFragment).apply {
                actionMode = null
                refreshStories()
            }
        }
    }
}
