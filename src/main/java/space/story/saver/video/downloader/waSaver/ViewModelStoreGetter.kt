/*
 * Returns the activity's ViewModelStore on each call, so ViewModels are scoped to that activity.
 */
package space.story.saver.video.downloader.waSaver

import androidx.lifecycle.ViewModelStore

class ViewModelStoreGetter(
    private val activity: SavedWAActivity,
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
