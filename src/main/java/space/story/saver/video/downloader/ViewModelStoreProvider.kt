/*
 * Returns the given activity's ViewModelStore each time it is called, so the ViewModels it holds
 * are scoped to that activity.
 */
package space.story.saver.video.downloader

import androidx.activity.ComponentActivity

class ViewModelStoreProvider(activity: AllUsersActivity) : () -> androidx.lifecycle.ViewModelStore {
    private val activity: ComponentActivity = activity

    override fun invoke() = activity.viewModelStore
}
