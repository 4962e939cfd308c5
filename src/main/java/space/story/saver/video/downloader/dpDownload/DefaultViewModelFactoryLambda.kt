/*
 * Returns the DpActivity's default ViewModel provider factory, read from the activity on each
 * invoke.
 */
package space.story.saver.video.downloader.dpDownload

import androidx.activity.ComponentActivity

class DefaultViewModelFactoryLambda(activity: DpActivity) : () -> Any? {
    private val viewModelOwner: ComponentActivity = activity

    override fun invoke() : Any? {
        return viewModelOwner.defaultViewModelProviderFactory;
    }
}
