/*
 * Returns the activity's default ViewModel provider factory each time this function object is
 * invoked.
 */
package space.story.saver.video.downloader.imageeditor

import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer(private val activity: ImageEditActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
