/*
 * Returns the DpActivity's ViewModelStore each time it is invoked, as the store that holds its
 * ViewModels.
 */
package space.story.saver.video.downloader.dpDownload

import androidx.activity.ComponentActivity

class ViewModelStoreLambda(activity: DpActivity) : () -> Any? {
    private val viewModelOwner: ComponentActivity = activity

    override fun invoke() : Any? {
        return viewModelOwner.viewModelStore;
    }
}
