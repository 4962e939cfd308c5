/*
 * Supplies the activity's default ViewModel factory each time it is invoked, as a producer
 * function.
 */
package space.story.saver.video.downloader.waSaver

import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryGetter(
    private val activity: SavedWAActivity,
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
