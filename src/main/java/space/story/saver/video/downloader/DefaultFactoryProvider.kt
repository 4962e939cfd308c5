/*
 * Returns the given activity's default ViewModelProvider.Factory each time it is called as a
 * zero-argument function.
 */
package space.story.saver.video.downloader

import androidx.activity.ComponentActivity

class DefaultFactoryProvider(activity: AllUsersActivity) : () -> androidx.lifecycle.ViewModelProvider.Factory {
    private val activity: ComponentActivity = activity

    override fun invoke() = activity.defaultViewModelProviderFactory
}
