/*
 * Returns the activity's own ViewModelStore each time this function object is invoked.
 */
package space.story.saver.video.downloader.imageeditor

import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(private val activity: ImageEditActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
